// Stand-in for the Pangle ad SDK's express render listener (see TTAdSdk.kt): the members the app calls.
package com.bytedance.sdk.openadsdk.mediation.ad

import android.view.View

interface MediationExpressRenderListener {
    fun onAdShow()
    fun onAdClick()
    fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean)
    fun onRenderFail(view: View?, message: String?, code: Int)
}
