/*
 * Holds typed references to the views of the goods-details layout, filled by inflating
 * R.layout.activity_goods_details or by binding an existing view. bind runs fourteen required
 * lookups in a fixed order. If any is missing it fails with an exception naming that view. getRoot
 * exposes the ConstraintLayout root for the activity or parent to display.
 */
package com.ralterix.android.wmoney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.ralterix.android.wmoney.R;

public final class ActivityGoodsDetailsBinding implements ViewBinding {
    /**
     * This is the top-level view of the layout, returned by getRoot.
     */
    public final ConstraintLayout rootView;
    public final ImageView goodsImage;
    public final ImageView backIcon;
    public final ImageView shareIcon;
    public final LinearLayout priceLayout;
    public final TextView titleText;
    /**
     * Unlike the other text fields, this one is a ShapeTextView from com.allen.library.shape, and
     * the lookup casts it to that type.
     */
    public final ShapeTextView buyButton;
    public final TextView priceText;
    public final TextView originalPriceText;
    public final TextView descriptionText;
    public final TextView validityText;
    public final TextView benefitText;
    public final TextView detailText;
    public final TextView tipText;
    public final TextView footerText;

    public ActivityGoodsDetailsBinding(ConstraintLayout rootView, ImageView goodsImage, ImageView backIcon, ImageView shareIcon,
                                       LinearLayout priceLayout, TextView titleText, ShapeTextView buyButton, TextView priceText,
                                       TextView originalPriceText, TextView descriptionText, TextView validityText, TextView benefitText,
                                       TextView detailText, TextView tipText, TextView footerText) {
        this.rootView = rootView;
        this.goodsImage = goodsImage;
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.priceLayout = priceLayout;
        this.titleText = titleText;
        this.buyButton = buyButton;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.descriptionText = descriptionText;
        this.validityText = validityText;
        this.benefitText = benefitText;
        this.detailText = detailText;
        this.tipText = tipText;
        this.footerText = footerText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root's layout parameters are not resolved against any
     * container.
     */
    public static ActivityGoodsDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach. The view is added to viewGroup only when
     * attachToRoot is true, so passing true with a null viewGroup fails in addView.
     */
    public static ActivityGoodsDetailsBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        View layout = inflater.inflate(R.layout.activity_goods_details, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(layout);
        }
        return bind(layout);
    }

    /**
     * Each lookup runs only after the one before it succeeded, so at most one missing view is ever
     * reported per call.
     */
    public static ActivityGoodsDetailsBinding bind(View view) {
        // id tracks the lookup in progress and is what the final exception reports.
        int id = R.id.K;
        ImageView goodsImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (goodsImage != null) {
            id = R.id.R;
            ImageView backIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (backIcon != null) {
                id = R.id.W;
                ImageView shareIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (shareIcon != null) {
                    id = R.id.w0;
                    LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (priceLayout != null) {
                        id = R.id.T0;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = R.id.d1;
                            // If the view under R.id.d1 is not a ShapeTextView, this cast throws a
                            // ClassCastException instead of the missing-view exception.
                            ShapeTextView buyButton = (ShapeTextView) ViewBindings.findChildViewById(view, id);
                            if (buyButton != null) {
                                id = R.id.e1;
                                // For example, if R.id.e1 is absent, the six earlier views are
                                // found, id is e1, all later lookups are skipped, and the
                                // exception names e1.
                                TextView priceText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (priceText != null) {
                                    id = R.id.f1;
                                    TextView originalPriceText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (originalPriceText != null) {
                                        id = R.id.g1;
                                        TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (descriptionText != null) {
                                            id = R.id.l1;
                                            TextView validityText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (validityText != null) {
                                                id = R.id.n1;
                                                TextView benefitText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (benefitText != null) {
                                                    id = R.id.p1;
                                                    TextView detailText = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (detailText != null) {
                                                        id = R.id.t1;
                                                        TextView tipText = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (tipText != null) {
                                                            id = R.id.x1;
                                                            TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (footerText != null) {
                                                                // Reached only when all fourteen child lookups
                                                                // succeeded. The root itself is then cast to
                                                                // ConstraintLayout, which fails if the bound view
                                                                // has another type.
                                                                return new ActivityGoodsDetailsBinding((ConstraintLayout) view, goodsImage, backIcon, shareIcon,
                                                                        priceLayout, titleText, buyButton, priceText, originalPriceText,
                                                                        descriptionText, validityText, benefitText, detailText, tipText, footerText);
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
                    }
                }
            }
        }
        // Any null lookup falls through to here. The numeric id is turned into its resource name
        // so the message identifies the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
