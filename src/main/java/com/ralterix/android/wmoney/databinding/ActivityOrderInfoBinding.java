/*
 * Binds the order-info layout: a header kept as its own ScreenHeaderLayoutBinding, text views for
 * the product title, amount and mobile, two payment rows each with a check image, and the pay
 * text. inflate builds the tree and hands its root to bind. bind resolves all nine children in a
 * fixed order and throws a NullPointerException naming the first one not found. A screen can then
 * read the fields without further null checks.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.wmoney.R;

/**
 * Binding for the order screen: the header, the product and price, the mobile, the two ways to pay and the pay button.
 */
public final class ActivityOrderInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ScreenHeaderLayoutBinding titleBar;

    @NonNull
    public final TextView tvGoodsTitle;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final RelativeLayout rlWx;

    @NonNull
    public final ImageView ivWxCheck;

    @NonNull
    public final RelativeLayout rlZfb;

    @NonNull
    public final ImageView ivZfbCheck;

    @NonNull
    public final TextView tvPay;

    public ActivityOrderInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ScreenHeaderLayoutBinding titleBar, @NonNull TextView tvGoodsTitle, @NonNull TextView tvAmount, @NonNull TextView tvMobile, @NonNull RelativeLayout rlWx, @NonNull ImageView ivWxCheck, @NonNull RelativeLayout rlZfb, @NonNull ImageView ivZfbCheck, @NonNull TextView tvPay) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvGoodsTitle = tvGoodsTitle;
        this.tvAmount = tvAmount;
        this.tvMobile = tvMobile;
        this.rlWx = rlWx;
        this.ivWxCheck = ivWxCheck;
        this.rlZfb = rlZfb;
        this.ivZfbCheck = ivZfbCheck;
        this.tvPay = tvPay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, a parent passed in only shapes the root's layout params, and
        // the returned view is the layout's root; addView attaches it when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_order_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrderInfoBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first stores its ID in id, so the break always leaves behind the ID that
        // failed. If tv_amount is absent, for instance, the message names tv_amount and nothing
        // after it is looked up.
        missingId: {
            id = R.id.title_bar;
            View titleBarView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarView == null) {
                break missingId;
            }
            // The title bar is kept as a ScreenHeaderLayoutBinding, so callers reach its inner
            // views through titleBar.
            ScreenHeaderLayoutBinding titleBar = ScreenHeaderLayoutBinding.bind(titleBarView);

            id = R.id.tv_goods_title;
            TextView tvGoodsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodsTitle == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_mobile;
            TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
            if (tvMobile == null) {
                break missingId;
            }

            // Each payment row and its check image are separate required views, so a layout
            // missing either image fails here even if its row exists.
            id = R.id.rl_wx;
            RelativeLayout rlWx = ViewBindings.findChildViewById(rootView, id);
            if (rlWx == null) {
                break missingId;
            }

            id = R.id.iv_wx_check;
            ImageView ivWxCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivWxCheck == null) {
                break missingId;
            }

            id = R.id.rl_zfb;
            RelativeLayout rlZfb = ViewBindings.findChildViewById(rootView, id);
            if (rlZfb == null) {
                break missingId;
            }

            id = R.id.iv_zfb_check;
            ImageView ivZfbCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivZfbCheck == null) {
                break missingId;
            }

            id = R.id.tv_pay;
            TextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }

            // Reached only once all nine children are non-null; the root must be a
            // ConstraintLayout for this cast to succeed.
            return new ActivityOrderInfoBinding((ConstraintLayout) rootView, titleBar, tvGoodsTitle, tvAmount, tvMobile, rlWx, ivWxCheck, rlZfb, ivZfbCheck, tvPay);
        }
        // getResourceName gives the package-qualified resource name of the failed ID for the
        // message.
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
