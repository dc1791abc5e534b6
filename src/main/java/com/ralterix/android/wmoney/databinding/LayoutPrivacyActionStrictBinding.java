/*
 * Binds R.layout.layout_privacy_action_strict: a QMUI round button, a ShapeTextView, an
 * AppCompatCheckBox and a text view. It reuses several ids that the default privacy layout binds
 * as other types. inflate builds the tree, attaches it to a parent when asked, and calls bind.
 * bind checks R.id.b, R.id.c, R.id.j and R.id.E0 in turn, throws on the first absent one, and
 * builds the instance only after all four are found.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.ralterix.android.wmoney.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Fields are declared in a different order from the constructor parameters; the constructor
 * assigns them by name, so that order does not matter.
 */
public final class LayoutPrivacyActionStrictBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final AppCompatTextView privacyText;

  @NonNull
  public final QMUIRoundButton btnAgree;

  @NonNull
  public final ShapeTextView actionYesShadow;

  /**
   * Parameter order is btnAgree, actionYesShadow, agreeCheckBox, privacyText, matching the order
   * bind looks them up in, not the field order above.
   */
  public LayoutPrivacyActionStrictBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAgree, @NonNull ShapeTextView actionYesShadow,
      @NonNull AppCompatCheckBox agreeCheckBox, @NonNull AppCompatTextView privacyText) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.privacyText = privacyText;
    this.btnAgree = btnAgree;
    this.actionYesShadow = actionYesShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyActionStrictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyActionStrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_privacy_action_strict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyActionStrictBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // R.id.b is a QMUIRoundButton in this layout, and the generic lookup casts at this
      // assignment, so a view of another type under this id throws ClassCastException.
      id = R.id.b;
      QMUIRoundButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      // R.id.c is bound here as actionYesShadow, a ShapeTextView.
      id = R.id.c;
      ShapeTextView actionYesShadow = ViewBindings.findChildViewById(rootView, id);
      if (actionYesShadow == null) {
        break missingId;
      }

      // The checkbox is found third, so it is reported missing only when R.id.b and R.id.c were
      // both found.
      id = R.id.j;
      AppCompatCheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      // R.id.E0 is privacyText here too, an AppCompatTextView rather than a span text view.
      id = R.id.E0;
      AppCompatTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // Arguments are passed in lookup order to match the constructor's parameter order; the root
      // must be a LinearLayout.
      return new LayoutPrivacyActionStrictBinding((LinearLayout) rootView, btnAgree,
          actionYesShadow, agreeCheckBox, privacyText);
    }
    // id holds the failed lookup's id. For example, if R.id.j is absent, the message carries
    // R.id.j's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
