package com.ralterix.android.wmoney.utils

import android.content.Context
import android.content.res.Resources
import config.ConfigStore

/**
 * isTablet reads the device's configuration from system resources, not any one activity's.
 */
object DeviceUtils {
    /** A large screen: 600dp or more on its shorter side. */
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    /**
     * Whether this build sells the Meituan and Gaode coupons (the meituan setting): their product
     * texts, and a customer-service QR code to save rather than a contact screen.
     */
    fun isMeituan(): Boolean = flag("meituan")

    /**
     * The account channel (the accountChannel setting): the "my" tab logs out and deletes the
     * account itself, and saves the service QR code rather than opening the contact screen.
     */
    fun isAccountChannel(): Boolean = flag("accountChannel")

    /** The login screen's agreement line runs on in one line (the appened setting). */
    fun isAppened(): Boolean = flag("appened")

    /** Feedback needs a way to reach the user too (the contactRequired setting). */
    fun isContactRequired(): Boolean = flag("contactRequired")

    /** Whether WeChat is on this device, for WeChat Pay. */
    fun isWechatInstalled(context: Context) = isInstalled(context, "com.tencent.mm")

    /** Whether Alipay is on this device, for paying with it. */
    fun isAlipayInstalled(context: Context) = isInstalled(context, "com.eg.android.AlipayGphone")

    /**
     * getPackageInfo throws when the package is absent, and runCatching turns that into false.
     */
    private fun isInstalled(context: Context, packageName: String) =
        runCatching { context.packageManager.getPackageInfo(packageName, 0) }.isSuccess

    /**
     * Only the exact string "true" turns a flag on. A missing key reads as "false", so the feature
     * stays off.
     */
    private fun flag(name: String) = ConfigStore.get(name, "false") == "true"
}
