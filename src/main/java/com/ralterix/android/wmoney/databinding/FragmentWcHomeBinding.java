/*
 * Binds R.layout.fragment_wc_home to typed fields: an ImageView, a RecyclerView and four TextViews
 * under a ConstraintLayout root. Inflation is followed by bind, which resolves the six children in
 * declaration order and builds the holder. If any lookup returns null, bind throws with the
 * resource name of the first missing id.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class FragmentWcHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMiniPrograms;

  @NonNull
  public final RecyclerView rvWorldCup;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Stores the six child references and the root. The argument order here must match the call at
   * the end of bind.
   */
  public FragmentWcHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMiniPrograms, @NonNull RecyclerView rvWorldCup,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.btnMiniPrograms = btnMiniPrograms;
    this.rvWorldCup = rvWorldCup;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWcHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWcHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Instead the root is added below, which
    // requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_wc_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWcHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The labeled block exits on the first null lookup, with id still set to that view. For
    // example, with textView4 absent, textView2 and textView3 resolve and the error names
    // textView4.
    missingId: {
      id = R.id.btn_mini_programs;
      ImageView btnMiniPrograms = ViewBindings.findChildViewById(rootView, id);
      if (btnMiniPrograms == null) {
        break missingId;
      }

      id = R.id.rv_world_cup;
      RecyclerView rvWorldCup = ViewBindings.findChildViewById(rootView, id);
      if (rvWorldCup == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new FragmentWcHomeBinding((ConstraintLayout) rootView, btnMiniPrograms, rvWorldCup,
          textView2, textView3, textView4, textView5);
    }
    // Converts the int id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
