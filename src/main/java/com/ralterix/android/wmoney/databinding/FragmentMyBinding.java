/*
 * Connects an inflated view tree to typed references. inflate builds the tree from R.layout.w,
 * optionally adds it to a parent, and hands it to bind; bind can also be called directly on an
 * existing view. bind looks up 23 child ids one after another with ViewBindings.findChildViewById,
 * and the first lookup that returns null ends the bind with a NullPointerException naming that
 * id's resource. Only when every lookup succeeds is the root cast to ConstraintLayout and passed
 * to the constructor, so an instance built by bind holds no null view. It keeps no state beyond
 * these final references.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

/**
 * Holds the root plus 23 child views, all final and set once in the constructor. Of these, 9 are
 * ImageView and 10 are RelativeLayout.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns exactly this reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by bind under R.id.z, the first id it checks.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView indicatorBalance;

  @NonNull
  public final ImageView indicatorCoupon;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final ImageView ivUserName;

  @NonNull
  public final RelativeLayout layoutAvatarBg;

  @NonNull
  public final RelativeLayout layoutBalance;

  @NonNull
  public final RelativeLayout layoutCoupon;

  @NonNull
  public final RelativeLayout layoutDialog;

  @NonNull
  public final RelativeLayout layoutFavorite;

  @NonNull
  public final RelativeLayout layoutFollow;

  @NonNull
  public final RelativeLayout layoutHistory;

  @NonNull
  public final RelativeLayout layoutOrder;

  @NonNull
  public final RelativeLayout layoutSetting;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final LinearLayout mainTab;

  /**
   * Found under R.id.z1 and followed by tvCoupon under R.id.A1, the last two ids bind checks.
   */
  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCoupon;

  /**
   * Does no lookup or null check of its own; the non-null guarantee comes only from bind. Every
   * argument is positional and many share a type, so swapping two ImageView or two RelativeLayout
   * arguments still compiles and silently mislabels the views.
   */
  public FragmentMyBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView indicatorBalance, @NonNull ImageView indicatorCoupon,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarBg, @NonNull ImageView ivBalance,
      @NonNull ImageView ivCoupon, @NonNull ImageView ivSetting, @NonNull ImageView ivUserLevel,
      @NonNull ImageView ivUserName, @NonNull RelativeLayout layoutAvatarBg,
      @NonNull RelativeLayout layoutBalance, @NonNull RelativeLayout layoutCoupon,
      @NonNull RelativeLayout layoutDialog, @NonNull RelativeLayout layoutFavorite,
      @NonNull RelativeLayout layoutFollow, @NonNull RelativeLayout layoutHistory,
      @NonNull RelativeLayout layoutOrder, @NonNull RelativeLayout layoutSetting,
      @NonNull RelativeLayout layoutTitle, @NonNull LinearLayout mainTab,
      @NonNull TextView tvBalance, @NonNull TextView tvCoupon) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.indicatorBalance = indicatorBalance;
    this.indicatorCoupon = indicatorCoupon;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg = ivAvatarBg;
    this.ivBalance = ivBalance;
    this.ivCoupon = ivCoupon;
    this.ivSetting = ivSetting;
    this.ivUserLevel = ivUserLevel;
    this.ivUserName = ivUserName;
    this.layoutAvatarBg = layoutAvatarBg;
    this.layoutBalance = layoutBalance;
    this.layoutCoupon = layoutCoupon;
    this.layoutDialog = layoutDialog;
    this.layoutFavorite = layoutFavorite;
    this.layoutFollow = layoutFollow;
    this.layoutHistory = layoutHistory;
    this.layoutOrder = layoutOrder;
    this.layoutSetting = layoutSetting;
    this.layoutTitle = layoutTitle;
    this.mainTab = mainTab;
    this.tvBalance = tvBalance;
    this.tvCoupon = tvCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container from which to resolve the layout
   * root's layout parameters.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout parameters without adding
    // the view. Attaching is done by hand just below, so the order is inflate, optional addView,
    // then bind.
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be used on a tree inflated elsewhere, as long as that tree contains every required id. The
   * local id always holds the id most recently tried.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Any break out of this labelled block skips the return and falls through to the throw below.
    missingId: {
      // The order of these checks decides which view is reported when several are absent. For
      // example, if the views for R.id.z and R.id.A1 are both missing, the message names R.id.z's
      // resource, because the check stops there.
      id = R.id.z;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.H;
      ImageView indicatorBalance = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBalance == null) {
        break missingId;
      }

      id = R.id.I;
      ImageView indicatorCoupon = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCoupon == null) {
        break missingId;
      }

      id = R.id.O;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.P;
      ImageView ivAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.S;
      ImageView ivBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivBalance == null) {
        break missingId;
      }

      id = R.id.T;
      ImageView ivCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoupon == null) {
        break missingId;
      }

      id = R.id.U;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.V;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.X;
      ImageView ivUserName = ViewBindings.findChildViewById(rootView, id);
      if (ivUserName == null) {
        break missingId;
      }

      id = R.id.a0;
      RelativeLayout layoutAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatarBg == null) {
        break missingId;
      }

      id = R.id.g0;
      RelativeLayout layoutBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalance == null) {
        break missingId;
      }

      id = R.id.h0;
      RelativeLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupon == null) {
        break missingId;
      }

      id = R.id.i0;
      RelativeLayout layoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialog == null) {
        break missingId;
      }

      id = R.id.j0;
      RelativeLayout layoutFavorite = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavorite == null) {
        break missingId;
      }

      id = R.id.k0;
      RelativeLayout layoutFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollow == null) {
        break missingId;
      }

      id = R.id.l0;
      RelativeLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.m0;
      RelativeLayout layoutOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.p0;
      RelativeLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.s0;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.t0;
      LinearLayout mainTab = ViewBindings.findChildViewById(rootView, id);
      if (mainTab == null) {
        break missingId;
      }

      id = R.id.z1;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.A1;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      // The cast runs only after all 23 lookups have succeeded. A root that is not a
      // ConstraintLayout raises ClassCastException here rather than the missing-view exception.
      return new FragmentMyBinding((ConstraintLayout) rootView, fragmentContainer, indicatorBalance,
          indicatorCoupon, ivAvatar, ivAvatarBg, ivBalance, ivCoupon, ivSetting, ivUserLevel,
          ivUserName, layoutAvatarBg, layoutBalance, layoutCoupon, layoutDialog, layoutFavorite,
          layoutFollow, layoutHistory, layoutOrder, layoutSetting, layoutTitle, mainTab, tvBalance,
          tvCoupon);
    }
    // Reached only through a break, when id still holds the failed id. For example, if ivAvatar is
    // absent, id is R.id.O and the message carries R.id.O's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a custom type, is what callers see for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
