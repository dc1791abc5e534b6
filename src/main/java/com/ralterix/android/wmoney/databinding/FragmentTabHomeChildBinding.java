/*
 * Binds R.layout.fragment_tab_home_child, whose only required child is a RecyclerView, to a holder
 * with that view and its ConstraintLayout root. inflate builds the tree, and bind resolves the
 * child or throws.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class FragmentTabHomeChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mHomeRecycler;

  public FragmentTabHomeChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mHomeRecycler) {
    this.rootView = rootView;
    this.mHomeRecycler = mHomeRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. A true attachToParent then adds it to parent, which must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fragment_tab_home_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeChildBinding bind(@NonNull View rootView) {
    // The field is named mHomeRecycler but is bound from the m_home_child_recycler id, so renaming
    // either side must keep this pairing.
    int id = R.id.m_home_child_recycler;
    RecyclerView mHomeRecycler = ViewBindings.findChildViewById(rootView, id);
    // With only one lookup no labeled block is needed: a null result throws at once with the id's
    // resource name.
    if (mHomeRecycler == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentTabHomeChildBinding((ConstraintLayout) rootView, mHomeRecycler);
  }
}
