/*
 * Holds a FrameLayout root that getRoot returns. rootView must be assigned by callers, since
 * nothing here sets it.
 */
package com.ralterix.android.wmoney.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBookkeepingAdBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
