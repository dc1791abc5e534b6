/*
 * Exposes a CardView as the binding root through getRoot. The field is public and non-final, and
 * only callers set it.
 */
package com.ralterix.android.wmoney.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemTabHomeAdBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
