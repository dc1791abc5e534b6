/*
 * Small view helpers for ad layouts, in pixels.
 */
package com.ralterix.android.ad.utils

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

object AdViewUtils {
    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels

    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Gives 0 when the system has no status bar height resource.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Rounds to the nearest pixel with the system density: 10 dp at 2.75 gives 28.
     */
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
