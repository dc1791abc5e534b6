/*
 * Holds a publicly assignable FrameLayout root; getRoot returns that field, which stays null until
 * something assigns it.
 */
package com.ralterix.android.wmoney.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogRewardVideoTipBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
