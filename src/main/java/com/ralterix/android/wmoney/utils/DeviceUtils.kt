package com.ralterix.android.wmoney.utils

import android.content.res.Resources

object DeviceUtils {
    /** A large screen: 600dp or more on its shorter side. */
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
