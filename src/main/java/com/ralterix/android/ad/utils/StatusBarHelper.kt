package com.ralterix.android.ad.utils

import android.app.Activity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

object StatusBarHelper {
    /** Lets the screen draw under a transparent status bar, with dark status bar icons. */
    fun translucent(activity: Activity) {
        QMUIStatusBarHelper.translucent(activity)
        // Icons are made dark on every translucent call, so screens using translucent need not
        // call this again.
        setStatusBarLightMode(activity)
    }

    /** Dark status bar icons, for light screens. */
    fun setStatusBarLightMode(activity: Activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
    }
}
