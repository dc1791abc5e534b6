/*
 * Exposes a ShapeConstraintLayout root via getRoot. The field has no initializer here, so callers
 * assign it before reading.
 */
package com.ralterix.android.wmoney.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeConstraintLayout;

public final class ItemTabHomeSideBinding implements ViewBinding {
  @NonNull
  public ShapeConstraintLayout rootView;

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }
}
