/*
 * Binds layout R.layout.e: a ConstraintLayout root holding a FrameLayout, an ImageView and four
 * TextViews, all required. inflate creates the tree and passes it to bind. bind checks the six
 * children one by one and throws at the first whose id is not found under the root. On success the
 * constructor stores each view in its own final field.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class ActivityFoodTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Resolved from R.id.O, the first id bind checks, so its absence is reported before any other.
     */
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    /**
     * Bound from R.id.W2, the same id ActivityBmiBinding uses for its second text view; each
     * binding searches only under its own root view.
     */
    @NonNull
    public final TextView fourthTextView;

    public ActivityFoodTipBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
            @NonNull ImageView imageView, @NonNull TextView firstTextView, @NonNull TextView secondTextView,
            @NonNull TextView thirdTextView, @NonNull TextView fourthTextView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFoodTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent with attachToRoot false, so only layout parameters come from it. The root is
     * added to parent afterwards only when attachToParent is true, which then needs a non-null
     * parent.
     */
    @NonNull
    public static ActivityFoodTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.e, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFoodTipBinding bind(@NonNull View rootView) {
        // Lookup order is R.id.O, a0, W1, h2, i2, W2. Because id is set before each one, a layout
        // lacking both R.id.h2 and R.id.i2 reports only R.id.h2, the fourth lookup, and never
        // reaches the fifth.
        int id;
        missingId: {
            id = R.id.O;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.a0;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.W1;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.h2;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.i2;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = R.id.W2;
            TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            // Runs only after all six lookups succeeded; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ActivityFoodTipBinding((ConstraintLayout) rootView, frameLayout, imageView, firstTextView,
                    secondTextView, thirdTextView, fourthTextView);
        }
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
