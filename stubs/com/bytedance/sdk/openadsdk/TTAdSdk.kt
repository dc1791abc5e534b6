// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad network that no registry
// serves: the members the app calls, in plain form. It fills no ad: every load reports that there
// is none, so the ad types below are never handed out.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

object TTAdSdk {
    fun getAdManager(): TTAdManager = TTAdManager()
}

class TTAdManager {
    fun createAdNative(context: Context): TTAdNative = TTAdNative()
}

class TTAdNative {
    interface FeedAdListener {
        fun onError(code: Int, message: String?)
        fun onFeedAdLoad(ads: List<TTFeedAd>)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd)
    }

    interface CSJSplashAdListener {
        fun onError(code: Int, message: String?)
        fun onSplashAdLoad(ad: CSJSplashAd)
    }

    /**
     * Each load here calls onError with NO_AD right inside the call, before it returns, and never
     * the load callback; the Pangle SDK fetches over the network, answers later and can hand out
     * ads. Code placed after a load call therefore runs after the error.
     */
    fun loadFeedAd(slot: AdSlot, listener: FeedAdListener) = listener.onError(NO_AD, "no ad for ${slot.codeId}")

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) = listener.onError(NO_AD, "no ad for ${slot.codeId}")

    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener) = listener.onError(NO_AD, "no ad for ${slot.codeId}")

    companion object {
        const val NO_AD = 20001
    }
}

class AdSlot private constructor(val codeId: String, val width: Int, val height: Int) {
    class Builder {
        private var codeId = ""
        private var width = 0
        private var height = 0

        fun setCodeId(codeId: String) = apply { this.codeId = codeId }
        fun setImageAcceptedSize(width: Int, height: Int) = apply { this.width = width; this.height = height }
        fun build() = AdSlot(codeId, width, height)
    }
}

interface MediationAdEcpmInfo {
    val ecpm: String?
    val sdkName: String?
}

interface MediationNativeManager {
    val isExpress: Boolean
    val showEcpm: MediationAdEcpmInfo?
}

interface MediationFullScreenManager {
    val isReady: Boolean
    val showEcpm: MediationAdEcpmInfo?
}

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onShow()
        fun onSelected(position: Int, value: String?, enforce: Boolean)
        fun onCancel()
    }
}

interface TTFeedAd {
    val mediationManager: MediationNativeManager
    val adView: View?
    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback)
    fun setExpressRenderListener(listener: MediationExpressRenderListener)
    fun render()
    fun destroy()
}

interface TTFullScreenVideoAd {
    val mediationManager: MediationFullScreenManager
    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener)
    fun showFullScreenVideoAd(activity: Activity)

    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }
}

interface CSJSplashAd {
    val splashView: View
    fun setSplashAdListener(listener: SplashAdListener)

    interface SplashAdListener {
        fun onSplashAdShow()
        fun onSplashAdClick()
        fun onSplashAdClose()
    }
}
