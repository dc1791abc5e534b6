/*
 * getRoot returns the ShapeConstraintLayout held in the public non-final rootView field, which is
 * null until something assigns it.
 */
package com.ralterix.android.wmoney.databinding;

import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeConstraintLayout;

public final class ItemOrderBinding implements ViewBinding {
  public ShapeConstraintLayout rootView;

  @Override
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }
}
