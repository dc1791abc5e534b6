/*
 * Binds the personal-centre layout: a header held as its own ScreenHeaderLayoutBinding, the user
 * image, a text view and two row layouts. The inflate overloads produce the view tree and call
 * bind. bind looks up each child by ID in a fixed order and throws a NullPointerException naming
 * the first missing one, so every field of a built binding refers to a view that was found.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

/**
 * Binding for the personal centre: the header, the user's avatar and name, and the logout and
 * delete-account rows.
 */
public final class ActivityPersonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ScreenHeaderLayoutBinding header;

    @NonNull
    public final ImageView imgUser;

    @NonNull
    public final TextView textView;

    @NonNull
    public final RelativeLayout relativeLayout1;

    @NonNull
    public final RelativeLayout relativeLayout2;

    public ActivityPersonBinding(@NonNull ConstraintLayout rootView, @NonNull ScreenHeaderLayoutBinding header,
            @NonNull ImageView imgUser, @NonNull TextView textView, @NonNull RelativeLayout relativeLayout1,
            @NonNull RelativeLayout relativeLayout2) {
        this.rootView = rootView;
        this.header = header;
        this.imgUser = imgUser;
        this.textView = textView;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false only lets it shape the root's layout params;
        // the root is added to it afterwards when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it still names the child that was
        // null. For example, a layout lacking relative_layout2 fails naming relative_layout2 after
        // the four earlier checks pass.
        missingId: {
            id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // The header's views are reached through this nested binding rather than through
            // fields of their own.
            ScreenHeaderLayoutBinding header = ScreenHeaderLayoutBinding.bind(headerView);

            id = R.id.img_user;
            ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
            if (imgUser == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.relative_layout1;
            RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = R.id.relative_layout2;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise the cast throws a ClassCastException
            // even after all five children were found.
            return new ActivityPersonBinding((ConstraintLayout) rootView, header, imgUser, textView, relativeLayout1,
                    relativeLayout2);
        }
        // The resource name makes the error show the ID's name rather than a raw number.
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
