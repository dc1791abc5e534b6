/*
 * Binds the my-orders layout: a header held as its own nested binding, a list and an empty-state
 * layout. The inflate overloads inflate the layout and call bind, which resolves each child by ID
 * in order and stops at the first one missing.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

/**
 * Binding for my orders: the header, the list and the view shown when there are none.
 */
public final class ActivityMyOrderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ScreenHeaderLayoutBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout llNoData;

    public ActivityMyOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ScreenHeaderLayoutBinding header, @NonNull RecyclerView recyclerView, @NonNull LinearLayout llNoData) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
        this.llNoData = llNoData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so a given parent only lends layout params and the returned view
        // is the layout's root; addView attaches it when the caller asked.
        View root = inflater.inflate(R.layout.activity_my_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyOrderBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID looked up last, so breaking out of this block names the missing
        // view in the exception below.
        missingId: {
            id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // The header view is wrapped in its own ScreenHeaderLayoutBinding, so its children are
            // reached through that binding.
            ScreenHeaderLayoutBinding header = ScreenHeaderLayoutBinding.bind(headerView);

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.ll_no_data;
            LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
            if (llNoData == null) {
                break missingId;
            }

            // Reached only when all three children exist; the root must be a ConstraintLayout or
            // the cast throws.
            return new ActivityMyOrderBinding((ConstraintLayout) rootView, header, recyclerView, llNoData);
        }
        // getResourceName turns the numeric ID into its resource name, so the message shows a
        // readable ID.
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
