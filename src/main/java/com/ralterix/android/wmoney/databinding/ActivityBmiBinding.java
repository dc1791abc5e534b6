/*
 * Binds the views of layout R.layout.b to typed final fields, so callers reach them without their
 * own id lookups. Both inflate overloads create the view tree and hand it to bind. bind resolves
 * seven children by id in a fixed order and throws as soon as one is absent, and it also accepts a
 * view inflated elsewhere. getRoot returns the same ShapeLinearLayout that bind received.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.ralterix.android.wmoney.R;

public final class ActivityBmiBinding implements ViewBinding {
    /**
     * The view handed to bind itself, not a child of it; bind casts it, so the layout's top
     * element must be a ShapeLinearLayout.
     */
    @NonNull
    public final ShapeLinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final EditText firstEditText;

    @NonNull
    public final ShapeLinearLayout shapeLayout;

    @NonNull
    public final EditText secondEditText;

    @NonNull
    public final TextView secondTextView;

    /**
     * Within this class only bind calls this, and only after each looked-up view has been checked
     * for null.
     */
    public ActivityBmiBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView imageView,
            @NonNull LinearLayout containerLayout, @NonNull TextView firstTextView, @NonNull EditText firstEditText,
            @NonNull ShapeLinearLayout shapeLayout, @NonNull EditText secondEditText, @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.firstTextView = firstTextView;
        this.firstEditText = firstEditText;
        this.shapeLayout = shapeLayout;
        this.secondEditText = secondEditText;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBmiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater with attachToRoot false, so it only supplies layout parameters
     * for the root and attaching is left to the addView below; attachToParent true therefore
     * requires a non-null parent.
     */
    @NonNull
    public static ActivityBmiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBmiBinding bind(@NonNull View rootView) {
        // Each id is stored here before its lookup, so a break leaves it holding the one that
        // failed. If R.id.q1 is absent, the lookups of R.id.a0, R.id.T0 and R.id.p1 pass, the
        // fourth breaks, and the message names R.id.q1. Lookups search only below rootView.
        int id;
        missingId: {
            id = R.id.a0;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.T0;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.p1;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.q1;
            EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
            if (firstEditText == null) {
                break missingId;
            }

            id = R.id.r1;
            ShapeLinearLayout shapeLayout = ViewBindings.findChildViewById(rootView, id);
            if (shapeLayout == null) {
                break missingId;
            }

            id = R.id.s1;
            EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
            if (secondEditText == null) {
                break missingId;
            }

            id = R.id.W2;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views; a root of another type throws
            // ClassCastException at this cast.
            return new ActivityBmiBinding((ShapeLinearLayout) rootView, imageView, containerLayout, firstTextView,
                    firstEditText, shapeLayout, secondEditText, secondTextView);
        }
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
