/*
 * Holds typed references to the views of the about-us layout. It builds them either by inflating
 * that layout or by binding a view that already exists. bind looks up each required child by id in
 * a fixed order and fails on the first one it cannot find. The header child is wrapped in its own
 * nested ScreenHeaderLayoutBinding.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.extrainfo.ExtraInfoLayout;
import com.ralterix.android.wmoney.R;
import com.ralterix.android.wmoney.views.StatusBarView;

public final class ActivityAboutUsBinding implements ViewBinding {
    /**
     * This is the layout's top-level view, and getRoot returns it to whoever adds the screen to
     * the window.
     */
    public final ConstraintLayout rootView;
    public final ExtraInfoLayout extraInfoLayout;
    public final ImageFilterView appLogo;
    public final LinearLayout contentLayout;
    public final RelativeLayout headerLayout;
    /**
     * The header is exposed as a nested binding, so its inner views are reached through
     * headerBinding and not through fields here.
     */
    public final ScreenHeaderLayoutBinding headerBinding;
    public final RelativeLayout versionLayout;
    public final StatusBarView statusBarView;
    public final RelativeLayout agreementLayout;
    public final TextView titleText;
    public final TextView versionText;
    public final TextView copyrightText;

    public ActivityAboutUsBinding(ConstraintLayout rootView, ExtraInfoLayout extraInfoLayout, ImageFilterView appLogo,
                                  LinearLayout contentLayout, RelativeLayout headerLayout, ScreenHeaderLayoutBinding headerBinding,
                                  RelativeLayout versionLayout, StatusBarView statusBarView, RelativeLayout agreementLayout, TextView titleText,
                                  TextView versionText, TextView copyrightText) {
        this.rootView = rootView;
        this.extraInfoLayout = extraInfoLayout;
        this.appLogo = appLogo;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.headerBinding = headerBinding;
        this.versionLayout = versionLayout;
        this.statusBarView = statusBarView;
        this.agreementLayout = agreementLayout;
        this.titleText = titleText;
        this.versionText = versionText;
        this.copyrightText = copyrightText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach set to false and is added only when attachToRoot
     * is true. viewGroup therefore must be non-null in that case, or addView throws a
     * NullPointerException.
     */
    public static ActivityAboutUsBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        View layout = inflater.inflate(R.layout.a, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(layout);
        }
        return bind(layout);
    }

    /**
     * The view passed in must be the layout's ConstraintLayout root. Otherwise the cast at the end
     * throws a ClassCastException, even after every child was found.
     */
    public static ActivityAboutUsBinding bind(View view) {
        // id always holds the id of the lookup in progress, so the exception at the end names
        // exactly the first view that was missing.
        int id = R.id.y;
        ExtraInfoLayout extraInfoLayout = (ExtraInfoLayout) ViewBindings.findChildViewById(view, id);
        if (extraInfoLayout != null) {
            id = R.id.C;
            ImageFilterView appLogo = (ImageFilterView) ViewBindings.findChildViewById(view, id);
            if (appLogo != null) {
                id = R.id.b0;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = R.id.g0;
                    RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    View headerView;
                    // id is changed to R.id.h0 only after headerLayout is found. If R.id.g0 is
                    // absent, the short-circuit leaves id at g0 and the error names g0, not h0.
                    if (headerLayout != null && (headerView = ViewBindings.findChildViewById(view, (id = R.id.h0))) != null) {
                        // The header view found under R.id.h0 is bound again by
                        // ScreenHeaderLayoutBinding.bind, which has its own required-view checks
                        // and can throw on its own.
                        ScreenHeaderLayoutBinding headerBinding = ScreenHeaderLayoutBinding.bind(headerView);
                        id = R.id.i0;
                        RelativeLayout versionLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (versionLayout != null) {
                            id = R.id.N0;
                            StatusBarView statusBarView = (StatusBarView) ViewBindings.findChildViewById(view, id);
                            if (statusBarView != null) {
                                id = R.id.P0;
                                RelativeLayout agreementLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                if (agreementLayout != null) {
                                    id = R.id.Y0;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (titleText != null) {
                                        id = R.id.Z0;
                                        TextView versionText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (versionText != null) {
                                            id = R.id.y1;
                                            TextView copyrightText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (copyrightText != null) {
                                                // This point is reached only when all eleven lookups
                                                // returned non-null views.
                                                return new ActivityAboutUsBinding((ConstraintLayout) view, extraInfoLayout, appLogo, contentLayout, headerLayout, headerBinding,
                                                        versionLayout, statusBarView, agreementLayout, titleText, versionText, copyrightText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if R.id.C is missing, id is still C when the nesting falls through, and the
        // message names C's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
