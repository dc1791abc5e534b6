/*
 * Binds an existing view tree to a header's four children: two TextViews, a RelativeLayout and a
 * LinearLayout. There is no inflate method, so callers must inflate or include the layout
 * elsewhere and pass its root to bind. bind checks R.id.B, R.id.c0, R.id.o0 and R.id.v1 in order,
 * and throws a NullPointerException naming the first id it cannot find. The root is then cast to
 * ConstraintLayout.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class ScreenHeaderLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final RelativeLayout nav;

  @NonNull
  public final TextView title;

  /**
   * Parameter order is btnRight, nav, line, title, which follows the lookup order in bind rather
   * than the field declaration order.
   */
  public ScreenHeaderLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRight,
      @NonNull RelativeLayout nav, @NonNull LinearLayout line, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.nav = nav;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenHeaderLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The generic lookup casts at this assignment, so a non-TextView under R.id.B throws
      // ClassCastException rather than the missing-view exception.
      id = R.id.B;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.c0;
      RelativeLayout nav = ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.o0;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root must be a ConstraintLayout or
      // the cast throws.
      return new ScreenHeaderLayoutBinding((ConstraintLayout) rootView, btnRight, nav, line, title);
    }
    // id holds the failed lookup. For example, if the nav layout is absent, id is R.id.c0 and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
