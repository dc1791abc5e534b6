/*
 * Binds R.layout.fragment_tab_bmi to typed fields: a settings ImageView, five ShapeLinearLayout
 * entries and a FrameLayout ad container. The inflate overloads create the tree and delegate to
 * bind, which resolves the seven children by id in order and fails with the first missing id. The
 * binding only holds these references under its ConstraintLayout root.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.ralterix.android.wmoney.R;

public final class FragmentTabBmiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final ShapeLinearLayout dmMaleBmiList;

  @NonNull
  public final ShapeLinearLayout fzboyRunList;

  @NonNull
  public final ShapeLinearLayout fzboyStretchList;

  @NonNull
  public final ShapeLinearLayout ffemChangeList;

  @NonNull
  public final ShapeLinearLayout ffemRunList;

  /**
   * adContainer comes last in this signature, though it is the first field assigned. bind passes
   * it last to match, so arguments must follow the signature order, not the field order.
   */
  public FragmentTabBmiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSettings, @NonNull ShapeLinearLayout dmMaleBmiList,
      @NonNull ShapeLinearLayout fzboyRunList, @NonNull ShapeLinearLayout fzboyStretchList,
      @NonNull ShapeLinearLayout ffemChangeList, @NonNull ShapeLinearLayout ffemRunList,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnSettings = btnSettings;
    this.dmMaleBmiList = dmMaleBmiList;
    this.fzboyRunList = fzboyRunList;
    this.fzboyStretchList = fzboyStretchList;
    this.ffemChangeList = ffemChangeList;
    this.ffemRunList = ffemRunList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBmiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view manually below keeps parent available for layout
    // params without attaching twice.
    View root = inflater.inflate(R.layout.fragment_tab_bmi, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBmiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id always holds the most recent id tried, so a break reports exactly the view that was not
    // found. ad_container is checked last, after the five lists.
    missingId: {
      id = R.id.btn_settings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.dm_male_bmi_list;
      ShapeLinearLayout dmMaleBmiList = ViewBindings.findChildViewById(rootView, id);
      if (dmMaleBmiList == null) {
        break missingId;
      }

      id = R.id.fzboy_run_list;
      ShapeLinearLayout fzboyRunList = ViewBindings.findChildViewById(rootView, id);
      if (fzboyRunList == null) {
        break missingId;
      }

      id = R.id.fzboy_stretch_list;
      ShapeLinearLayout fzboyStretchList = ViewBindings.findChildViewById(rootView, id);
      if (fzboyStretchList == null) {
        break missingId;
      }

      id = R.id.ffem_change_list;
      ShapeLinearLayout ffemChangeList = ViewBindings.findChildViewById(rootView, id);
      if (ffemChangeList == null) {
        break missingId;
      }

      id = R.id.ffem_run_list;
      ShapeLinearLayout ffemRunList = ViewBindings.findChildViewById(rootView, id);
      if (ffemRunList == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout, as getRoot's return type
      // expects.
      return new FragmentTabBmiBinding((ConstraintLayout) rootView, btnSettings,
          dmMaleBmiList, fzboyRunList, fzboyStretchList, ffemChangeList, ffemRunList, adContainer);
    }
    // Only reached on a break. The resource name makes the NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
