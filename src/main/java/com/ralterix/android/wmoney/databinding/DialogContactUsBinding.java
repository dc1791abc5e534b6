/*
 * Holds a publicly assignable ConstraintLayout root; getRoot returns that field, which stays null
 * until something assigns it.
 */
package com.ralterix.android.wmoney.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogContactUsBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
