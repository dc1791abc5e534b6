package com.ralterix.android.wmoney.utils

import android.content.res.Resources
import config.ConfigStore

object DeviceUtils {
    /** A large screen: 600dp or more on its shorter side. */
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    /**
     * Whether this build sells the Meituan and Gaode coupons (the meituan setting): their product
     * texts, and a customer-service QR code to save rather than a contact screen.
     */
    fun isMeituan(): Boolean = ConfigStore.get("meituan", "false") == "true"
}
