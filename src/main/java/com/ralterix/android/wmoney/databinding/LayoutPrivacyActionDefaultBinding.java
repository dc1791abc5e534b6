/*
 * Binds the four views of R.layout.layout_privacy_action_default: a text view, a QMUI round linear
 * layout, a ShapeTextView and a QMUI span-touch text view. inflate builds the tree, attaches it to
 * a parent when asked, then delegates to bind. bind checks R.id.a, R.id.b, R.id.c and R.id.E0 in
 * that order and throws on the first one it cannot find. Only after all four are found is the root
 * cast to LinearLayout and the instance built.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.ralterix.android.wmoney.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public final class LayoutPrivacyActionDefaultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView actionNo;

  @NonNull
  public final QMUIRoundLinearLayout btnAgree;

  @NonNull
  public final ShapeTextView checkBox;

  @NonNull
  public final QMUISpanTouchFixTextView privacyText;

  /**
   * Argument order matches field order; no lookups happen here.
   */
  public LayoutPrivacyActionDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView actionNo, @NonNull QMUIRoundLinearLayout btnAgree,
      @NonNull ShapeTextView checkBox,
      @NonNull QMUISpanTouchFixTextView privacyText) {
    this.rootView = rootView;
    this.actionNo = actionNo;
    this.btnAgree = btnAgree;
    this.checkBox = checkBox;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyActionDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyActionDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always runs on the root of this layout itself;
    // addView below is the only attach step, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_privacy_action_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyActionDefaultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // findChildViewById is generic, so the cast to AppCompatTextView happens at this assignment:
      // a view of another type under this id throws ClassCastException, not the missing-view
      // exception.
      id = R.id.a;
      AppCompatTextView actionNo = ViewBindings.findChildViewById(rootView, id);
      if (actionNo == null) {
        break missingId;
      }

      id = R.id.b;
      QMUIRoundLinearLayout btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.c;
      ShapeTextView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the first three ids were all found.
      id = R.id.E0;
      QMUISpanTouchFixTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root must be a LinearLayout or
      // the cast throws.
      return new LayoutPrivacyActionDefaultBinding((LinearLayout) rootView, actionNo,
          btnAgree, checkBox, privacyText);
    }
    // id still holds the failed one of the four ids. For example, if R.id.b is missing, the
    // message names R.id.b's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
