/*
 * A workflow step that asks the host, through the callback, to show a non-cancelable privacy
 * dialog, and moves the flow on only after the user accepts or the activity is already gone.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity
import android.os.Process
import com.ralterix.android.ad.core.PrivacyDialogListener
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLogger
import kotlin.system.exitProcess

class PrivacyDialogNode(private val activity: Activity, private val callback: WorkFlows.WorkFlowCallback) : WorkNode {

    override fun shouldRun(): Boolean {
        // The stored consent flag makes this node skip itself once privacy has been agreed, even
        // if it was added to the list earlier.
        return !AdLocalCache.isPrivacyAgree && !activity.isFinishing && !activity.isDestroyed
    }

    override fun enter(workFlow: WorkFlow) {
        // enter checks the activity again because it may have started finishing between the
        // shouldRun check and this call.
        if (activity.isFinishing || activity.isDestroyed) {
            AdLogger.info("CJAdSdk.WorkFlow", "PrivacyDialogNode enter, but activity is destroyed, skip.")
            // 这里直接 proceed 走流程，防止后面的流程卡死
            proceed(workFlow)
        } else {
            callback.showPrivacyDialog(
                listener = object : PrivacyDialogListener {
                    override fun onExit() {
                        // 退出应用
                        Process.killProcess(Process.myPid())
                        exitProcess(0)
                    }

                    override fun onAccept(afterCall: () -> Unit) {
                        // 记录已同意隐私
                        AdLocalCache.isPrivacyAgree = true
                        AdLogger.info("CJAdSdk.WorkFlow", "PrivacyDialog onAccept.")
                        afterCall()
                        proceed(workFlow)
                    }
                },
                cancelable = false,
            )
            // This is logged right after the request to show the dialog returns, not when the
            // dialog is closed.
            AdLogger.info("CJAdSdk.WorkFlow", "PrivacyDialogNode enter, show privacy dialog.")
        }
    }

}
