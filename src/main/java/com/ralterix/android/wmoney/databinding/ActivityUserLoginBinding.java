/*
 * Gives typed access to the views of the activity_user_login layout. The inflate overloads inflate
 * that layout, optionally add it to a parent, and pass the root to bind; bind can also be called
 * on a root that already exists. bind looks up each required child in a fixed order and either
 * builds the binding from all of them or throws naming the first one it could not find.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;
import com.ralterix.android.wmoney.views.StatusBarView;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public final class ActivityUserLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView logoImage;

  /**
   * Holds the nested binding that ScreenHeaderLayoutBinding.bind returns for the view with id
   * header, not that view itself.
   */
  @NonNull
  public final ScreenHeaderLayoutBinding header;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final QMUISpanTouchFixTextView agreementText;

  /**
   * Stores the views without checking them; only bind guarantees they were all found, so direct
   * callers must pass non-null views themselves.
   */
  public ActivityUserLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button loginButton,
      @NonNull Button registerButton, @NonNull LinearLayout formLayout,
      @NonNull EditText phoneInput, @NonNull EditText passwordInput,
      @NonNull ImageView logoImage, @NonNull ScreenHeaderLayoutBinding header,
      @NonNull LinearLayout agreementLayout, @NonNull RelativeLayout contentLayout,
      @NonNull StatusBarView statusBar, @NonNull RelativeLayout titleBar,
      @NonNull QMUISpanTouchFixTextView agreementText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.formLayout = formLayout;
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.logoImage = logoImage;
    this.header = header;
    this.agreementLayout = agreementLayout;
    this.contentLayout = contentLayout;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.agreementText = agreementText;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params
    // generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; the add is
    // done here explicitly, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserLoginBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: any failed lookup breaks past the return to the throw below, with id still
    // holding the id that was missing. For example, if login_button is found but register_button
    // is not, id equals R.id.register_button on exit, so the message names that view and no later
    // lookup runs.
    missingId: {
      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.form_layout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built before the remaining lookups run, so anything thrown while binding the header comes
      // ahead of a missing view later in the list.
      ScreenHeaderLayoutBinding binding_header = ScreenHeaderLayoutBinding.bind(header);

      id = R.id.agreement_layout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.agreement_text;
      QMUISpanTouchFixTextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast also requires the layout root
      // to be a ConstraintLayout.
      return new ActivityUserLoginBinding((ConstraintLayout) rootView, loginButton, registerButton,
          formLayout, phoneInput, passwordInput, logoImage, binding_header, agreementLayout,
          contentLayout, statusBar, titleBar, agreementText);
    }
    // getResourceName expands the numeric id into its full resource name for the message, which is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
