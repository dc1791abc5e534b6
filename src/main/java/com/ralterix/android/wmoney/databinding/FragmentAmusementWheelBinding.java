/*
 * Gives typed access to the views of the fragment_amusement_wheel layout, including the custom
 * AmusementWheelView. inflate inflates the layout, adds it to a parent when asked and passes the
 * root to bind. bind checks six children in order and throws naming the first one it cannot find.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;
import com.ralterix.android.wmoney.views.AmusementWheelView;

public final class FragmentAmusementWheelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnStart;

  @NonNull
  public final FrameLayout flAd;

  /**
   * Looked up under the id title_bar, not an id matching the field name.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final AmusementWheelView wheelView;

  /**
   * Stores the views as given; bind is where their presence is checked.
   */
  public FragmentAmusementWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnStart, @NonNull FrameLayout flAd,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView resultText, @NonNull AmusementWheelView wheelView) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.flAd = flAd;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.resultText = resultText;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAmusementWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root receives no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmusementWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the explicit addView below does it instead and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_amusement_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmusementWheelBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A null lookup jumps past the return to the throw; for instance, if wheel_view is the only
    // missing view, the first five lookups succeed and id is R.id.wheel_view when the message is
    // built.
    missingId: {
      id = R.id.btn_start;
      ImageView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // flAd uses the generic id container; lookups are scoped to rootView, so the same
      // id in other layouts does not clash.
      id = R.id.container;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      AmusementWheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // Reached only after all six lookups; the root must be a ConstraintLayout for this cast.
      return new FragmentAmusementWheelBinding((ConstraintLayout) rootView, btnStart, flAd,
          contentLayout, titleText, resultText, wheelView);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
