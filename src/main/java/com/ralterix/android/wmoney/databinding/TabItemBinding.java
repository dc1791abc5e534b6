/*
 * getRoot returns the ConstraintLayout in the public, non-final rootView field, which is null
 * until something assigns it.
 */
package com.ralterix.android.wmoney.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TabItemBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
