/*
 * Binds layout R.layout.fragment_income, shaped like FragmentExpensesBinding: a ConstraintLayout
 * root whose only required child is a RecyclerView at R.id.x1. inflate produces the tree first,
 * then bind checks for the RecyclerView and throws with its resource name if it is absent.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

public final class FragmentIncomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentIncomeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIncomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, letting parent contribute only layout parameters;
     * attachToParent true adds the root and requires parent to be non-null.
     */
    @NonNull
    public static FragmentIncomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_income, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIncomeBinding bind(@NonNull View rootView) {
        // Only one id is looked up, so the exception message always names R.id.x1.
        int id;
        missingId: {
            id = R.id.x1;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached when the RecyclerView exists; a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new FragmentIncomeBinding((ConstraintLayout) rootView, recyclerView);
        }
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
