/*
 * Gives typed access to the views of the dialog_privacy layout. The inflate overloads inflate that
 * layout, add it to a parent when asked, and hand the root to bind. bind looks up seven required
 * children in a fixed order and builds the binding only if every one is found; otherwise it throws
 * naming the first missing id.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDisagree;

  @NonNull
  public final QMUISpanTouchFixTextView privacyText;

  @NonNull
  public final QMUISpanTouchFixTextView userAgreementText;

  @NonNull
  public final ImageFilterView closeImage;

  @NonNull
  public final FrameLayout actionContainer;

  /**
   * Found under the id dialog_content_layout, as titleText is under dialog_title, so when renaming
   * ids match on the lookup in bind rather than on the field name.
   */
  @NonNull
  public final QMUIConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Stores the given views without checks; only bind verifies that each was present.
   */
  public DialogPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDisagree, @NonNull QMUISpanTouchFixTextView privacyText,
      @NonNull QMUISpanTouchFixTextView userAgreementText, @NonNull ImageFilterView closeImage,
      @NonNull FrameLayout actionContainer, @NonNull QMUIConstraintLayout contentLayout,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.btnDisagree = btnDisagree;
    this.privacyText = privacyText;
    this.userAgreementText = userAgreementText;
    this.closeImage = closeImage;
    this.actionContainer = actionContainer;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so bind always sees the root after any
    // add; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Any null lookup breaks to the throw with id left at the failed lookup; for example, if
    // close_image is missing, btn_disagree, privacy_text and user_agreement_text were already
    // found and the message names close_image.
    missingId: {
      id = R.id.btn_disagree;
      AppCompatButton btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      QMUISpanTouchFixTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.user_agreement_text;
      QMUISpanTouchFixTextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageFilterView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.action_container;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.dialog_content_layout;
      QMUIConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All seven views were found; the cast needs the dialog_privacy root to be a
      // ConstraintLayout.
      return new DialogPrivacyBinding((ConstraintLayout) rootView, btnDisagree, privacyText,
          userAgreementText, closeImage, actionContainer, contentLayout, titleText);
    }
    // Resolves the numeric id to its resource name so the NullPointerException says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
