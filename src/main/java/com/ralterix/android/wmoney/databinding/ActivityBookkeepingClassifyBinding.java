/*
 * Binds layout R.layout.c to typed fields: a LinearLayout root with seven required children, among
 * them two ShapeFrameLayout views and a ViewPager2. The inflate overloads build the tree and pass
 * it to bind. bind resolves each child by id in the order the fields are declared and throws,
 * naming the first id it cannot find. Every field is final and set once by the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.allen.library.shape.ShapeFrameLayout;
import com.ralterix.android.wmoney.R;

public final class ActivityBookkeepingClassifyBinding implements ViewBinding {
    /**
     * bind casts the view it was given to this type, so the layout's top element must be a
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ShapeFrameLayout firstFrame;

    @NonNull
    public final ShapeFrameLayout secondFrame;

    @NonNull
    public final ConstraintLayout categoryLayout;

    /**
     * Looked up last, from R.id.l3, so its absence is reported only when the other six children
     * were all found.
     */
    @NonNull
    public final ViewPager2 viewPager;

    public ActivityBookkeepingClassifyBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout headerLayout, @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout footerLayout, @NonNull ShapeFrameLayout firstFrame,
            @NonNull ShapeFrameLayout secondFrame, @NonNull ConstraintLayout categoryLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.categoryLayout = categoryLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no layout parameters from a parent and
     * stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static ActivityBookkeepingClassifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root itself, because attachToRoot is always false here.
     * addView attaches it only on request, so attachToParent true requires a non-null parent.
     */
    @NonNull
    public static ActivityBookkeepingClassifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBookkeepingClassifyBinding bind(@NonNull View rootView) {
        // id always holds the most recent lookup, which is what the message reports after a break.
        // If R.id.T1 is missing, the header, content, footer and both frames are found, the sixth
        // lookup breaks, and the resource name of R.id.T1 goes into the exception.
        int id;
        missingId: {
            id = R.id.y0;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // R.id.Y0 and R.id.y0 above are separate fields of R, so these are different views.
            id = R.id.Y0;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.a1;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.J1;
            ShapeFrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
            if (firstFrame == null) {
                break missingId;
            }

            id = R.id.K1;
            ShapeFrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
            if (secondFrame == null) {
                break missingId;
            }

            id = R.id.T1;
            ConstraintLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (categoryLayout == null) {
                break missingId;
            }

            id = R.id.l3;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityBookkeepingClassifyBinding((LinearLayout) rootView, headerLayout,
                    contentLayout, footerLayout, firstFrame, secondFrame, categoryLayout,
                    viewPager);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
