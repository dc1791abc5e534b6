/*
 * Holds one mutable LinearLayout root that getRoot returns unchanged. No constructor, inflate or
 * bind here fills it.
 */
package com.ralterix.android.wmoney.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBookkeepingTitleBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
