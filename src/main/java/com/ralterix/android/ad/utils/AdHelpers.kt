package com.ralterix.android.ad.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.ralterix.android.ad.core.AdSdk

fun Boolean.toFlag(): String = if (this) "1" else "0"

object DialogHelper {
    /**
     * Asks before an ad is closed; onConfirm runs only when the user confirms.
     */
    fun showAdCloseDialog(activity: Activity, onConfirm: () -> Unit) {
        // A finishing activity can't show a dialog, so nothing is asked and onConfirm doesn't run.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage("确定关闭这条广告吗？")
            .setPositiveButton("关闭") { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}

object JumpHelper {
    /**
     * Opens an ad's landing page. Every jump type opens its URL in a viewer that can show it.
     */
    fun jump(activity: Activity, jumpType: String, jumpUrl: String) {
        AdLogger.info("CJAdSdk.Jump", "jump type $jumpType to $jumpUrl")
        // With no app able to open the URL, the error is logged and nothing opens.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)))
        } catch (e: ActivityNotFoundException) {
            AdLogger.error("CJAdSdk.Jump", e)
        }
    }
}

/**
 * Whether ad slots may show at all: the ad library is started and the user isn't a VIP.
 */
object AdSwitch {
    /**
     * False until AdSdk.init has asked for the switch, so slots stay hidden at start.
     */
    fun isEnabled(): Boolean = AdSdk.isInitialized() && !AdSdk.isVip()
}
