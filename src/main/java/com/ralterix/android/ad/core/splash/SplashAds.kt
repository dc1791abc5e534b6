/*
 * Loads a splash from the ad network and shows it in a container. RemoteSplashAdLoader sizes the
 * request from the container, so the container must be laid out first; RemoteSplashAdRenderer then
 * takes the loaded SplashAd, wires its show, click and close to an AdListener and puts its view in
 * the same container. LocalSplashAd only carries the server's house splash data.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import api.LocalSplashBean
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdListener
import com.ralterix.android.ad.core.AdLoadResult
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.SplashAdLoader
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The app's splash screen, which the ad library shows its splash ads in.
 */
interface SplashAdView {
    fun createContentView(context: Context): View
    fun adContainer(): FrameLayout
    fun startAnimation()
    fun cancelAnimation()
    fun onDestroy()
}

/** A splash ad from the ad network. */
class SplashAd(val ttAd: CSJSplashAd) : Ad() {
    override val adView: View? get() = ttAd.splashView
}

/** A house splash from the ad server. */
class LocalSplashAd(val bean: LocalSplashBean) : Ad()

/**
 * Asks the ad network for a splash the size of the container, less a bottom tip band when one is
 * shown under the ad.
 */
class RemoteSplashAdLoader(private val withBottomTipLayout: Boolean, private val adContainer: ViewGroup) : SplashAdLoader {
    override suspend fun load(activity: Activity): AdLoadResult = suspendCancellableCoroutine { cont ->
        val height = if (withBottomTipLayout) adContainer.height * 4 / 5 else adContainer.height
        val slot = AdSlot.Builder().setCodeId(AdSdk.config.adConfig.getSplashAdId())
            .setImageAcceptedSize(adContainer.width, height).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, object : TTAdNative.CSJSplashAdListener {
            override fun onError(code: Int, message: String?) = cont.resume(AdLoadResult.Failure(code, message))
            override fun onSplashAdLoad(ad: CSJSplashAd) = cont.resume(AdLoadResult.Success(SplashAd(ad)))
        })
    }
}

class RemoteSplashAdRenderer(private val adContainer: ViewGroup) : AdRenderer {
    override fun render(ad: Ad, renderCallback: AdListener) {
        // Any Ad other than a SplashAd throws a ClassCastException here.
        val splash = (ad as SplashAd).ttAd
        splash.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            // The size reported is the container's, not the ad's own.
            override fun onSplashAdShow() = renderCallback.onShow(ad, adContainer.width, adContainer.height)
            override fun onSplashAdClick() = renderCallback.onAdClick(ad)
            override fun onSplashAdClose() = renderCallback.onClose(ad)
        })
        // Clears the container first, so only this splash view is in it.
        adContainer.removeAllViews()
        adContainer.addView(splash.splashView)
    }
}
