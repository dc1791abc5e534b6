/*
 * Gives typed access to four views of the fragment_money_saving_tools layout. inflate builds the
 * layout and passes its root to bind, which looks up the views in order and throws naming the
 * first missing id.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class FragmentMoneySavingToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout toolsContainer;

  /**
   * Looked up under the id title_bar, and toolsContainer under container, so the ids do not follow
   * the field names.
   */
  @NonNull
  public final ConstraintLayout toolsLayout;

  @NonNull
  public final TextView calcTitle;

  @NonNull
  public final TextView descText;

  /**
   * Stores the views as given; presence is checked only in bind.
   */
  public FragmentMoneySavingToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout toolsContainer, @NonNull ConstraintLayout toolsLayout,
      @NonNull TextView calcTitle, @NonNull TextView descText) {
    this.rootView = rootView;
    this.toolsContainer = toolsContainer;
    this.toolsLayout = toolsLayout;
    this.calcTitle = calcTitle;
    this.descText = descText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoneySavingToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoneySavingToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_money_saving_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoneySavingToolsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the throw with id left at that view; if calc_title is missing,
    // container and title_bar were found and the message names calc_title.
    missingId: {
      id = R.id.container;
      FrameLayout toolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout toolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolsLayout == null) {
        break missingId;
      }

      id = R.id.calc_title;
      TextView calcTitle = ViewBindings.findChildViewById(rootView, id);
      if (calcTitle == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // All four lookups succeeded; the root must be a ConstraintLayout for this cast.
      return new FragmentMoneySavingToolsBinding((ConstraintLayout) rootView, toolsContainer,
          toolsLayout, calcTitle, descText);
    }
    // Builds the message from the failed id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
