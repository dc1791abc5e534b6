/*
 * Inflates R.layout.layout_permission_explain, or takes an existing view, and binds its two
 * AppCompatTextView children by id. The inflate path adds the view to a parent when asked, then
 * calls bind. bind fails with a NullPointerException on the first id that is not found, so an
 * instance built by bind has both text views present.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class LayoutPermissionExplainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView descPermission;

  @NonNull
  public final AppCompatTextView titlePermission;

  /**
   * Stores the references as given, with no checks of its own.
   */
  public LayoutPermissionExplainBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView descPermission, @NonNull AppCompatTextView titlePermission) {
    this.rootView = rootView;
    this.descPermission = descPermission;
    this.titlePermission = titlePermission;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens separately, just below, when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_permission_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionExplainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Checked before R.id.O0, so if both are missing the message names R.id.l's resource.
      id = R.id.l;
      AppCompatTextView descPermission = ViewBindings.findChildViewById(rootView, id);
      if (descPermission == null) {
        break missingId;
      }

      id = R.id.O0;
      AppCompatTextView titlePermission = ViewBindings.findChildViewById(rootView, id);
      if (titlePermission == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException instead.
      return new LayoutPermissionExplainBinding((FrameLayout) rootView, descPermission,
          titlePermission);
    }
    // id still holds whichever of R.id.l or R.id.O0 failed, and that id's resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
