/*
 * getRoot exposes whatever ShapeLinearLayout the public mutable rootView field holds, which is
 * null until some other code sets it.
 */
package com.ralterix.android.wmoney.databinding;

import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeLinearLayout;

public final class ItemGoodsCommonBinding implements ViewBinding {
  public ShapeLinearLayout rootView;

  @Override
  public ShapeLinearLayout getRoot() {
    return rootView;
  }
}
