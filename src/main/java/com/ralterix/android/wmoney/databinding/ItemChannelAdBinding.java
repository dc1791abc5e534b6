/*
 * getRoot returns whatever the public mutable rootView field currently holds, which is null until
 * assigned.
 */
package com.ralterix.android.wmoney.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemChannelAdBinding implements ViewBinding {
  public CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
