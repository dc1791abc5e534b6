package com.ralterix.android.wmoney.viewmodel

import androidx.lifecycle.ViewModel
import com.ralterix.android.repository.network.api.model.PayResponse
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.utils.WechatAuthHelper
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** State of the order screen: creating the payment and its result. */
class OrderInfoViewModel : ViewModel(), KoinComponent {
    private val repository: LoginRepository by inject()
    private val wechat: WechatAuthHelper by inject()
    private val wechatApi: IWXAPI by inject()

    /** WeChat's answers to the payment; null while there is none to deal with. */
    fun wechatPayResult(): Flow<WechatAuthHelper.Result?> = wechat.payResults()

    fun resetPayState() = wechat.reset()

    /** The payment parameters the backend gives for the order and pay type. */
    suspend fun createPayOrder(orderNo: String, payType: String) = repository.payment(orderNo, payType)

    /** Hands the payment parameters to WeChat, which answers through WXPayEntryActivity. */
    fun onPayResult(pay: PayResponse) {
        val request = PayReq().apply {
            appId = pay.appid
            partnerId = pay.partnerid
            prepayId = pay.prepayid
            packageValue = pay.`package`
            nonceStr = pay.noncestr
            timeStamp = pay.timestamp?.toString()
            sign = pay.sign
        }
        if (!wechatApi.sendReq(request)) wechat.onPayError("微信支付启动失败")
    }
}

/** The consumption plans the money-saving tools page totals. */
class ConsumptionPlanViewModel : ViewModel()
