// Stand-in for Alipay's payment SDK (com.alipay.sdk), a billing service that can't be had here: a
// payment never goes through, so every payV2 answers unpaid. Only a test's own call may set
// another answer.
package com.alipay.sdk.app

import android.app.Activity
import androidx.annotation.VisibleForTesting

class PayTask(private val activity: Activity) {

    /** Alipay's answer to the order: its resultStatus ("9000" is paid) and memo. */
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> = answer

    companion object {
        private val unpaid = mapOf("resultStatus" to "4000", "memo" to "支付未完成")

        @VisibleForTesting
        var answer: Map<String, String> = unpaid
    }
}
