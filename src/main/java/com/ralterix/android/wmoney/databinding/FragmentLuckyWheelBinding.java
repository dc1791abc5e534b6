/*
 * Wraps the views of R.layout.fragment_lucky_wheel in typed fields so callers can reach them
 * without repeated id lookups. Both inflate overloads build the view tree and hand it to bind.
 * bind looks up fourteen required child views by id in a fixed order and passes them, with the
 * root, to the constructor. The resulting object only holds these references and keeps no other
 * state, and getRoot returns the same ConstraintLayout that bind received.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class FragmentLuckyWheelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout wheelContainer;

  @NonNull
  public final LinearLayout prizeLayout1;

  @NonNull
  public final LinearLayout prizeLayout2;

  @NonNull
  public final LinearLayout prizeLayout3;

  @NonNull
  public final LinearLayout prizeLayout4;

  @NonNull
  public final LinearLayout prizeLayout5;

  @NonNull
  public final LinearLayout prizeLayout6;

  @NonNull
  public final LinearLayout prizeLayout7;

  @NonNull
  public final TextView prizeText1;

  @NonNull
  public final TextView prizeText2;

  @NonNull
  public final TextView prizeText3;

  @NonNull
  public final TextView prizeText4;

  @NonNull
  public final TextView prizeText5;

  @NonNull
  public final TextView prizeText6;

  /**
   * Stores each view reference as given. bind is the only caller in this file and passes the views
   * in this parameter order, so a reordered signature must be matched in its final call.
   */
  public FragmentLuckyWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout wheelContainer, @NonNull LinearLayout prizeLayout1,
      @NonNull LinearLayout prizeLayout2, @NonNull LinearLayout prizeLayout3,
      @NonNull LinearLayout prizeLayout4, @NonNull LinearLayout prizeLayout5,
      @NonNull LinearLayout prizeLayout6, @NonNull LinearLayout prizeLayout7,
      @NonNull TextView prizeText1, @NonNull TextView prizeText2, @NonNull TextView prizeText3,
      @NonNull TextView prizeText4, @NonNull TextView prizeText5, @NonNull TextView prizeText6) {
    this.rootView = rootView;
    this.wheelContainer = wheelContainer;
    this.prizeLayout1 = prizeLayout1;
    this.prizeLayout2 = prizeLayout2;
    this.prizeLayout3 = prizeLayout3;
    this.prizeLayout4 = prizeLayout4;
    this.prizeLayout5 = prizeLayout5;
    this.prizeLayout6 = prizeLayout6;
    this.prizeLayout7 = prizeLayout7;
    this.prizeText1 = prizeText1;
    this.prizeText2 = prizeText2;
    this.prizeText3 = prizeText3;
    this.prizeText4 = prizeText4;
    this.prizeText5 = prizeText5;
    this.prizeText6 = prizeText6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLuckyWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLuckyWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets parent still supply layout params during
    // inflation, while attachment stays under the control of attachToParent.
    View root = inflater.inflate(R.layout.fragment_lucky_wheel, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLuckyWheelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step sets id before its lookup, so after a break id still names the first view not
    // found. For example, if prize_layout3 is absent, layouts 1 and 2 resolve, the exception names
    // prize_layout3, and later ids are never checked.
    missingId: {
      id = R.id.wheel_container;
      // findChildViewById searches the views below rootView, so rootView's own id is not matched
      // here.
      ConstraintLayout wheelContainer = ViewBindings.findChildViewById(rootView, id);
      if (wheelContainer == null) {
        break missingId;
      }

      id = R.id.prize_layout1;
      LinearLayout prizeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (prizeLayout1 == null) {
        break missingId;
      }

      id = R.id.prize_layout2;
      LinearLayout prizeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (prizeLayout2 == null) {
        break missingId;
      }

      id = R.id.prize_layout3;
      LinearLayout prizeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (prizeLayout3 == null) {
        break missingId;
      }

      id = R.id.prize_layout4;
      LinearLayout prizeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (prizeLayout4 == null) {
        break missingId;
      }

      id = R.id.prize_layout5;
      LinearLayout prizeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (prizeLayout5 == null) {
        break missingId;
      }

      id = R.id.prize_layout6;
      LinearLayout prizeLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (prizeLayout6 == null) {
        break missingId;
      }

      id = R.id.prize_layout7;
      LinearLayout prizeLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (prizeLayout7 == null) {
        break missingId;
      }

      id = R.id.prize_text1;
      TextView prizeText1 = ViewBindings.findChildViewById(rootView, id);
      if (prizeText1 == null) {
        break missingId;
      }

      id = R.id.prize_text2;
      TextView prizeText2 = ViewBindings.findChildViewById(rootView, id);
      if (prizeText2 == null) {
        break missingId;
      }

      id = R.id.prize_text3;
      TextView prizeText3 = ViewBindings.findChildViewById(rootView, id);
      if (prizeText3 == null) {
        break missingId;
      }

      id = R.id.prize_text4;
      TextView prizeText4 = ViewBindings.findChildViewById(rootView, id);
      if (prizeText4 == null) {
        break missingId;
      }

      id = R.id.prize_text5;
      TextView prizeText5 = ViewBindings.findChildViewById(rootView, id);
      if (prizeText5 == null) {
        break missingId;
      }

      id = R.id.prize_text6;
      TextView prizeText6 = ViewBindings.findChildViewById(rootView, id);
      if (prizeText6 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here even when all fourteen children were found.
      return new FragmentLuckyWheelBinding((ConstraintLayout) rootView, wheelContainer,
          prizeLayout1, prizeLayout2, prizeLayout3, prizeLayout4, prizeLayout5, prizeLayout6,
          prizeLayout7, prizeText1, prizeText2, prizeText3, prizeText4, prizeText5, prizeText6);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/name
    // form, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
