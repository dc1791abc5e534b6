package com.ralterix.android.wmoney.utils

import com.tencent.mm.opensdk.modelbase.BaseResp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Talks to WeChat for sign-in and payment: the answer WeChat gave the last payment, until it is
 * dealt with.
 */
class WechatAuthHelper {

    sealed class Result {
        object Success : Result()
        class Error(val message: String?) : Result()
    }

    /**
     * A StateFlow keeps its last value, so a collector that starts late still sees the answer.
     * Success is one object, so a second success with no reset() in between emits nothing.
     */
    private val payResult = MutableStateFlow<Result?>(null)

    fun payResults(): StateFlow<Result?> = payResult

    /** WeChat's answer to a payment, as WXPayEntryActivity hands it on. */
    fun onPayResp(resp: BaseResp) {
        // Every code other than ERR_OK, a cancel too, becomes an Error. errStr may be null.
        payResult.value = if (resp.errCode == BaseResp.ErrCode.ERR_OK) Result.Success else Result.Error(resp.errStr ?: "支付失败")
    }

    fun onPayError(message: String) {
        payResult.value = Result.Error(message)
    }

    /**
     * Clears the answer so the next payment doesn't see this one's.
     */
    fun reset() {
        payResult.value = null
    }
}
