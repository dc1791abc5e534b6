/*
 * Receives WeChat's callbacks and passes each payment answer on to WechatAuthHelper, where the
 * order screen's flow picks it up. onCreate and onNewIntent both give the intent to the WeChat
 * API, which then calls back onReq or onResp on this handler. The screen finishes after any
 * answer.
 */
package com.ralterix.android.wmoney.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralterix.android.wmoney.utils.WechatAuthHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.koin.android.ext.android.inject

/**
 * Where WeChat answers a payment (it looks for this class by name): the answer goes to
 * WechatAuthHelper, for the order screen.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private val wechatApi: IWXAPI by inject()
    private val wechat: WechatAuthHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wechatApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent current, so later reads see the newest callback rather than the one that
        // created the activity.
        setIntent(intent)
        wechatApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Only payment answers are passed on; an answer of any other type still finishes the
        // screen.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) wechat.onPayResp(resp)
        finish()
    }
}
