/*
 * Gives typed access to four views of the fragment_home layout, three ImageViews and a
 * RecyclerView. inflate builds the layout and passes its root to bind, which looks the views up in
 * order and throws naming the first missing id.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final RecyclerView recordList;

  /**
   * Assigns the views as given; bind checks them first.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView searchIcon,
      @NonNull ImageView addIcon, @NonNull ImageView settingsIcon,
      @NonNull RecyclerView recordList) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.addIcon = addIcon;
    this.settingsIcon = settingsIcon;
    this.recordList = recordList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not the inflater; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the throw with id at the failed view; if record_list alone is
    // missing, the three icon lookups succeed and the message names record_list.
    missingId: {
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.record_list;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast needs a ConstraintLayout root.
      return new FragmentHomeBinding((ConstraintLayout) rootView, searchIcon, addIcon, settingsIcon,
          recordList);
    }
    // Resolves the id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
