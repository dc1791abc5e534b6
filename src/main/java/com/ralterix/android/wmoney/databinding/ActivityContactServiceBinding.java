/*
 * Holds typed references to the views of the contact-service layout, filled by inflating
 * R.layout.activity_contact_service or by binding an existing view. bind looks up seven required
 * children in a fixed order. It stops with an exception naming the first child it cannot find.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

/**
 * Every field is final and set only through the constructor, so a binding instance always holds
 * the full set of views.
 */
public final class ActivityContactServiceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button contactButton;
    public final ImageView wechatIcon;
    public final ImageView qqIcon;
    public final LinearLayout wechatLayout;
    public final LinearLayout qqLayout;
    public final LinearLayout phoneLayout;
    public final TextView phoneText;

    public ActivityContactServiceBinding(ConstraintLayout rootView, Button contactButton, ImageView wechatIcon, ImageView qqIcon,
                                         LinearLayout wechatLayout, LinearLayout qqLayout, LinearLayout phoneLayout, TextView phoneText) {
        this.rootView = rootView;
        this.contactButton = contactButton;
        this.wechatIcon = wechatIcon;
        this.qqIcon = qqIcon;
        this.wechatLayout = wechatLayout;
        this.qqLayout = qqLayout;
        this.phoneLayout = phoneLayout;
        this.phoneText = phoneText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityContactServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never lets the inflater attach the view. When attachToRoot is true the view is
     * added by hand, which needs a non-null viewGroup.
     */
    public static ActivityContactServiceBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        View layout = inflater.inflate(R.layout.activity_contact_service, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(layout);
        }
        return bind(layout);
    }

    /**
     * The root is cast to ConstraintLayout only after all children are found. A root of another
     * type passes every lookup and then fails with a ClassCastException.
     */
    public static ActivityContactServiceBinding bind(View view) {
        // id is updated before each lookup so the error message can name whichever view was
        // absent.
        int id = R.id.e;
        Button contactButton = (Button) ViewBindings.findChildViewById(view, id);
        if (contactButton != null) {
            id = R.id.F;
            ImageView wechatIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (wechatIcon != null) {
                id = R.id.G;
                ImageView qqIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (qqIcon != null) {
                    id = R.id.d0;
                    LinearLayout wechatLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (wechatLayout != null) {
                        id = R.id.e0;
                        LinearLayout qqLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (qqLayout != null) {
                            id = R.id.n0;
                            LinearLayout phoneLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (phoneLayout != null) {
                                // If R.id.s1 is the only missing view, the six earlier lookups
                                // succeed, id stays s1, and the exception names s1.
                                id = R.id.s1;
                                TextView phoneText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (phoneText != null) {
                                    return new ActivityContactServiceBinding((ConstraintLayout) view, contactButton, wechatIcon, qqIcon,
                                            wechatLayout, qqLayout, phoneLayout, phoneText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line runs only when some lookup returned null. getResourceName converts the stored
        // numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
