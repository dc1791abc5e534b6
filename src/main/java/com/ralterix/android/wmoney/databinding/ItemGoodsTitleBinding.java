/*
 * getRoot returns the current LinearLayout in the public, non-final rootView field, which is null
 * until something assigns it.
 */
package com.ralterix.android.wmoney.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemGoodsTitleBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
