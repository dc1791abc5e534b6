/*
 * Binds layout R.layout.activity_goods_new, which repeats the header, LinearLayout, RecyclerView
 * and RelativeLayout ids of ActivityGoodsBinding. It adds an ImageView at R.id.b0 and a second
 * RecyclerView at R.id.G1. bind checks the six children in order, wraps the header view in a
 * ScreenHeaderLayoutBinding as soon as it is found, and throws, naming the first id missing.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class ActivityGoodsNewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * From R.id.b0, the first lookup, so its absence is reported before any other.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ScreenHeaderLayoutBinding screenHeader;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclerView firstRecyclerView;

    @NonNull
    public final RelativeLayout relativeLayout;

    /**
     * Separate from firstRecyclerView: this one comes from R.id.G1, the first from R.id.B1, and G1
     * is checked last.
     */
    @NonNull
    public final RecyclerView secondRecyclerView;

    public ActivityGoodsNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull ScreenHeaderLayoutBinding screenHeader, @NonNull LinearLayout linearLayout,
            @NonNull RecyclerView firstRecyclerView, @NonNull RelativeLayout relativeLayout,
            @NonNull RecyclerView secondRecyclerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.screenHeader = screenHeader;
        this.linearLayout = linearLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.relativeLayout = relativeLayout;
        this.secondRecyclerView = secondRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGoodsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent only for layout parameters, as attachToRoot is false. addView
     * attaches the root when asked, so attachToParent true must come with a non-null parent.
     */
    @NonNull
    public static ActivityGoodsNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_goods_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGoodsNewBinding bind(@NonNull View rootView) {
        // Set before every lookup so the exception can name it. If R.id.B1 is absent, the image,
        // header and linear layout are found, the header binding is built, and the fourth lookup
        // breaks with id still holding R.id.B1.
        int id;
        missingId: {
            id = R.id.b0;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.E0;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // Built immediately, before the later lookups, so it is created even when bind then
            // fails.
            ScreenHeaderLayoutBinding screenHeader = ScreenHeaderLayoutBinding.bind(headerView);

            id = R.id.c1;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.B1;
            RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (firstRecyclerView == null) {
                break missingId;
            }

            id = R.id.D1;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.G1;
            RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (secondRecyclerView == null) {
                break missingId;
            }

            // All six lookups passed; the cast needs the root to be a ConstraintLayout.
            return new ActivityGoodsNewBinding((ConstraintLayout) rootView, imageView, screenHeader, linearLayout,
                    firstRecyclerView, relativeLayout, secondRecyclerView);
        }
        // getResourceName converts the int id into a readable resource name for the message.
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
