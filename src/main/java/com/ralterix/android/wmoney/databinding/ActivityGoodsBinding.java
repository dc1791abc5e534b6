/*
 * Binds layout R.layout.activity_goods: a ConstraintLayout root with a header, a LinearLayout, a
 * RecyclerView and a RelativeLayout. bind finds each child by id in order and throws, naming the
 * first one missing. The header is not stored as a view but wrapped at once in a
 * ScreenHeaderLayoutBinding, so callers reach it through that nested binding.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class ActivityGoodsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A nested binding built from the child at R.id.E0, not a view itself.
     */
    @NonNull
    public final ScreenHeaderLayoutBinding screenHeader;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout relativeLayout;

    public ActivityGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ScreenHeaderLayoutBinding screenHeader,
            @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout relativeLayout) {
        this.rootView = rootView;
        this.screenHeader = screenHeader;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.relativeLayout = relativeLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false in the inflate call; the root joins parent only through addView,
     * which needs a non-null parent.
     */
    @NonNull
    public static ActivityGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGoodsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.E0;
            // Kept as a plain View because it is only handed to the nested bind, not stored.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // Made before the remaining lookups, so if R.id.c1, B1 or D1 is then missing, this
            // nested binding is dropped along with the exception.
            ScreenHeaderLayoutBinding screenHeader = ScreenHeaderLayoutBinding.bind(headerView);

            id = R.id.c1;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.B1;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.D1;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout.
            return new ActivityGoodsBinding((ConstraintLayout) rootView, screenHeader, linearLayout, recyclerView,
                    relativeLayout);
        }
        // id still names the failed lookup, since every lookup stores its id before searching.
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
