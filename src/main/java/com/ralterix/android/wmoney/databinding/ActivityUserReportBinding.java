/*
 * Gives typed access to the views of the activity_user_report layout by the same inflate-then-bind
 * path: inflate produces the root, and bind looks up every required child in order and either
 * builds the binding or throws naming the first missing id. The header field keeps a nested
 * ScreenHeaderLayoutBinding rather than a raw view.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.ralterix.android.wmoney.R;
import com.ralterix.android.wmoney.views.StatusBarView;

public final class ActivityUserReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final EditText contactInput;

  /**
   * Nested binding returned by ScreenHeaderLayoutBinding.bind for the view with id header.
   */
  @NonNull
  public final ScreenHeaderLayoutBinding header;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ShapeLinearLayout uploadLayout;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tipText;

  /**
   * Assigns the views as given; bind is the only path here that checks each one was found before
   * calling this.
   */
  public ActivityUserReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button submitButton, @NonNull EditText contentInput, @NonNull EditText contactInput,
      @NonNull ScreenHeaderLayoutBinding header, @NonNull RelativeLayout imageLayout,
      @NonNull ShapeLinearLayout uploadLayout, @NonNull StatusBarView statusBar,
      @NonNull RelativeLayout titleBar, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.contentInput = contentInput;
    this.contactInput = contactInput;
    this.header = header;
    this.imageLayout = imageLayout;
    this.uploadLayout = uploadLayout;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tipText = tipText;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no parent-derived layout params are set
    // on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added here, which needs
    // a non-null parent, and binding happens after the add.
    View root = inflater.inflate(R.layout.activity_user_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserReportBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A null from any lookup breaks out of this block to the throw, with id naming the lookup that
    // failed; for example, a missing tip_text leaves id at R.id.tip_text after all earlier views
    // were found.
    missingId: {
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.content_input;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The raw header view is bound into its nested binding here, before the later lookups; only
      // that binding is stored.
      ScreenHeaderLayoutBinding binding_header = ScreenHeaderLayoutBinding.bind(header);

      id = R.id.content_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.upload_layout;
      ShapeLinearLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded; the root cast requires a ConstraintLayout
      // root.
      return new ActivityUserReportBinding((ConstraintLayout) rootView, submitButton, contentInput,
          contactInput, binding_header, imageLayout, uploadLayout, statusBar, titleBar, tipText);
    }
    // Turns the failed id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
