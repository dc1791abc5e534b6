/*
 * Binds the simple-browser layout's top bar, progress bar, web view container and loading view to
 * typed fields. inflate inflates the layout and passes its root to bind, which finds each child by
 * ID in turn. bind throws a NullPointerException naming the first child absent, so only a complete
 * set reaches the private constructor.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;
import com.ralterix.android.wmoney.R;

/**
 * Holds the views of the in-app browser: top bar, progress bar, web view container and the loading
 * view shown until the page finishes.
 */
public final class ActivitySimpleBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final QMUIWebViewContainer webViewContainer;

  /**
   * Typed as a plain View, so any view class under loading_view is accepted.
   */
  @NonNull
  public final View loadingView;

  private ActivitySimpleBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull QMUITopBarLayout topBar, @NonNull ProgressBar progressBar,
      @NonNull QMUIWebViewContainer webViewContainer, @NonNull View loadingView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.progressBar = progressBar;
    this.webViewContainer = webViewContainer;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's root; a given parent only
    // supplies layout params until addView attaches the root when asked.
    View root = inflater.inflate(R.layout.activity_simple_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleBrowserBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching, so a break leaves the ID of the view that
    // was not found for the message below.
    missingId: {
      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      QMUIWebViewContainer webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivitySimpleBrowserBinding((LinearLayout) rootView, topBar, progressBar,
          webViewContainer, loadingView);
    }
    // getResourceName turns the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
