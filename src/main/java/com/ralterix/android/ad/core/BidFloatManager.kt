/*
 * Adds the business id view to the activity's content frame and tags it, so hide can find and
 * remove it by that tag later.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

/**
 * Shows the business id over an activity's content while an ad is on screen.
 */
object BidFloatManager {
    private const val TAG_FLOAT = "ad_bid_float"

    fun show(activity: Activity, businessId: String, replace: Boolean) {
        // Without replace, an earlier view stays and a second one is added over it.
        if (replace) hide(activity)
        attachBidView(activity, businessId)
    }

    fun hide(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        content.findViewWithTag<View>(TAG_FLOAT)?.let { content.removeView(it) }
    }

    fun attachBidView(activity: Activity, businessId: String) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        BidFloatAttachView(activity, businessId, content).invoke()
        // Tags whatever child is last after the call, which is the one hide will later remove.
        content.getChildAt(content.childCount - 1).tag = TAG_FLOAT
    }
}
