/*
 * Binds R.layout.fragment_tab_home, which holds a RecyclerView, a StatusBarView and a ViewPager2
 * beneath a ConstraintLayout root. The inflate methods build the tree and call bind. bind looks up
 * the three views by id and builds the holder, or throws an exception naming the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ralterix.android.wmoney.R;
import com.ralterix.android.wmoney.views.StatusBarView;

public final class FragmentTabHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mHomeRecycler;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final ViewPager2 viewpagerHome;

  /**
   * Keeps the references only. bind supplies them after confirming that each is non-null.
   */
  public FragmentTabHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mHomeRecycler, @NonNull StatusBarView statusBar,
      @NonNull ViewPager2 viewpagerHome) {
    this.rootView = rootView;
    this.mHomeRecycler = mHomeRecycler;
    this.statusBar = statusBar;
    this.viewpagerHome = viewpagerHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here. Attaching is done below when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in the order recycler, status bar, pager, and a break leaves id on the failing
    // view. For example, a missing status_bar yields its name, and viewpager_home is never
    // checked.
    missingId: {
      id = R.id.m_home_recycler;
      RecyclerView mHomeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mHomeRecycler == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.viewpager_home;
      ViewPager2 viewpagerHome = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerHome == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentTabHomeBinding((ConstraintLayout) rootView, mHomeRecycler, statusBar,
          viewpagerHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
