/*
 * Keeps a ConstraintLayout root in a non-final public field. getRoot returns it, so it must be
 * assigned before use.
 */
package com.ralterix.android.wmoney.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemGoodsNewTabTypeBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
