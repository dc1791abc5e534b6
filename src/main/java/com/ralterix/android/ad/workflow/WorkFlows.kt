/*
 * Builds a fixed list of workflow nodes and passes it to a WorkFlowRunner, whose trailing lambda
 * reports completion to the host callback.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity
import com.ralterix.android.ad.core.PrivacyDialogListener
import com.ralterix.android.ad.repository.localcache.AdLocalCache

/**
 * 创建一些常见的 WorkFlow
 */
object WorkFlows {

    /**
     * 创建一个简单的主流程
     * 流程包含：
     * 1. 展示两次插屏广告
     * 2. 未同意隐私协议时，展示隐私协议，之后再展示插屏广告
     */
    @JvmStatic
    fun startSimpleMainFlow(activity: Activity, callback: WorkFlowCallback) {
        val nodes = buildList<WorkNode> {
            add(InterstitialNode(activity))
            add(InterstitialNode(activity))
            // 隐私协议是否同意
            if (!AdLocalCache.isPrivacyAgree) {
                add(PrivacyDialogNode(activity, callback))
                add(InterstitialNode(activity))
            }
        }

        // start is called right after construction, so the flow begins as soon as this function
        // runs.
        WorkFlowRunner(nodes = nodes) {
            callback.onFlowComplete()
        }.also {
            it.start()
        }
    }

    /**
     * The host owns the dialog UI and must call the listener's onAccept for the privacy node to
     * advance.
     */
    interface WorkFlowCallback {

        /**
         * 展示隐私协议
         */
        fun showPrivacyDialog(listener: PrivacyDialogListener, cancelable: Boolean)

        /**
         * 流程执行完毕，后续的工作请自行处理。
         */
        fun onFlowComplete()
    }
}
