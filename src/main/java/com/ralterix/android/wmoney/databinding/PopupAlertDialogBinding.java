/*
 * Binds R.layout.popup_alert_dialog: a ConstraintLayout root holding a button row, two Buttons, an
 * inner LinearLayout, a QMUI span-touch text view, a title TextView and a title ImageView. inflate
 * creates the tree, adds it to a parent when asked, then calls bind. bind checks seven ids in a
 * fixed order, stops at the first one that is missing and throws a NullPointerException naming it.
 * It builds the instance only when all seven views exist and the root is a ConstraintLayout.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

/**
 * Holds the root plus seven child views, all final.
 */
public final class PopupAlertDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnLayout;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * An inner LinearLayout found under R.id.q, separate from rootView, which is the
   * ConstraintLayout passed to bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final QMUISpanTouchFixTextView spanTextview;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Assigns each argument to its field unchanged; its two Button parameters sit side by side, so
   * swapping them compiles but exchanges the negative and positive buttons.
   */
  public PopupAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnLayout, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull LinearLayout rootLayout,
      @NonNull QMUISpanTouchFixTextView spanTextview, @NonNull TextView textTitle,
      @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.rootLayout = rootLayout;
    this.spanTextview = spanTextview;
    this.textTitle = textTitle;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters; attaching below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAlertDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups run R.id.m, o, p, q, r, s, then E. When several views are absent, the earliest in
      // this sequence is the one reported.
      id = R.id.m;
      RelativeLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.o;
      // Both buttons are typed as Button; the generic lookup casts at assignment, so any view
      // under this id that is not a Button throws ClassCastException.
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.p;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.q;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.r;
      QMUISpanTouchFixTextView spanTextview = ViewBindings.findChildViewById(rootView, id);
      if (spanTextview == null) {
        break missingId;
      }

      id = R.id.s;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Checked last. A layout lacking only this icon fails after the other six lookups have
      // already succeeded.
      id = R.id.E;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast throws ClassCastException if
      // it is not a ConstraintLayout.
      return new PopupAlertDialogBinding((ConstraintLayout) rootView, btnLayout, negativeButton,
          positiveButton, rootLayout, spanTextview, textTitle, titleIcon);
    }
    // id still holds the failed id. For example, if the negative button is missing, id is R.id.o
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
