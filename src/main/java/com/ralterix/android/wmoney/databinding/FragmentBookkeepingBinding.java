/*
 * Binds layout R.layout.fragment_bookkeeping, a ConstraintLayout root with fourteen required
 * children. These are two ConstraintLayouts, a FrameLayout, two ImageViews, a LinearLayout, a
 * RecyclerView and seven TextViews. inflate creates the tree and passes it to bind, which looks up
 * each child by id in a fixed order and stops with an exception at the first one missing. The
 * constructor then stores every view in a final field, and getRoot returns the root it was given.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class FragmentBookkeepingBinding implements ViewBinding {
    /**
     * The view given to bind; it is cast, so the layout's top element must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * From R.id.t; secondConstraintLayout comes from R.id.T1, a different field of R, so the two
     * are separate views inside the root.
     */
    @NonNull
    public final ConstraintLayout firstConstraintLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout secondConstraintLayout;

    /**
     * The seven text views map in order to R.id.e2, f2, k2, x2, y2, e3 and f3. Their field names
     * give only that order, so check the id in bind before relying on one.
     */
    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

    @NonNull
    public final TextView fifthTextView;

    @NonNull
    public final TextView sixthTextView;

    @NonNull
    public final TextView seventhTextView;

    /**
     * Arguments are stored in the order given. The seven TextView and two ImageView parameters
     * share types, so swapping two of them still compiles but wires the fields to the wrong views.
     */
    public FragmentBookkeepingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout firstConstraintLayout, @NonNull FrameLayout frameLayout,
            @NonNull ImageView firstImageView, @NonNull ImageView secondImageView, @NonNull LinearLayout linearLayout,
            @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout secondConstraintLayout,
            @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
            @NonNull TextView fourthTextView, @NonNull TextView fifthTextView, @NonNull TextView sixthTextView,
            @NonNull TextView seventhTextView) {
        this.rootView = rootView;
        this.firstConstraintLayout = firstConstraintLayout;
        this.frameLayout = frameLayout;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.secondConstraintLayout = secondConstraintLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root gets no parent layout parameters and stays detached until the
     * caller adds it.
     */
    @NonNull
    public static FragmentBookkeepingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false in the inflate call, so parent only shapes layout parameters; the
     * later addView attaches the root and needs parent to be non-null.
     */
    @NonNull
    public static FragmentBookkeepingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bookkeeping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookkeepingBinding bind(@NonNull View rootView) {
        // id is overwritten before each of the fourteen lookups, so the exception names the
        // failing one. If R.id.k2 is absent, the nine lookups from R.id.t through R.id.f2 succeed,
        // the tenth breaks, and the message carries the resource name of R.id.k2. Later lookups
        // are not tried.
        int id;
        missingId: {
            id = R.id.t;
            ConstraintLayout firstConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstConstraintLayout == null) {
                break missingId;
            }

            id = R.id.N;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.Y;
            ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = R.id.g0;
            ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            id = R.id.C0;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // R.id.x1 also serves the RecyclerView in FragmentExpensesBinding and
            // FragmentIncomeBinding; each bind searches only under its own root.
            id = R.id.x1;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.T1;
            ConstraintLayout secondConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondConstraintLayout == null) {
                break missingId;
            }

            // The text views are looked up last, so any missing container, image or list is
            // reported before them.
            id = R.id.e2;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.f2;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.k2;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = R.id.x2;
            TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = R.id.y2;
            TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fifthTextView == null) {
                break missingId;
            }

            id = R.id.e3;
            TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
            if (sixthTextView == null) {
                break missingId;
            }

            id = R.id.f3;
            TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
            if (seventhTextView == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed; a root of another type throws
            // ClassCastException here.
            return new FragmentBookkeepingBinding((ConstraintLayout) rootView, firstConstraintLayout, frameLayout,
                    firstImageView, secondImageView, linearLayout, recyclerView, secondConstraintLayout, firstTextView,
                    secondTextView, thirdTextView, fourthTextView, fifthTextView, sixthTextView, seventhTextView);
        }
        // getResourceName converts the numeric id into its full resource name for the message.
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
