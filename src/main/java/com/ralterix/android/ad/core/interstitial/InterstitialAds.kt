/*
 * Wraps interstitials from the ad network and from the ad server as Ads, and loads each kind. The
 * network loader asks for either the interstitial or the full-screen unit id through the same
 * full-screen video call, and keeps the flag on the ad it returns.
 */
package com.ralterix.android.ad.core.interstitial

import android.app.Activity
import api.LocalInsertBean
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoadResult
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.toAdLoadResult
import com.ralterix.android.ad.repository.Repositories
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** An interstitial or full-screen video ad from the ad network. */
class InterstitialAd(val ttAd: TTFullScreenVideoAd, val isFullScreen: Boolean) : Ad()

/** A house interstitial from the ad server. */
class LocalInterstitialAd(val data: LocalInsertBean) : Ad()

class LocalInterstitialAdLoader {
    /**
     * A success wraps the server's bean in a LocalInterstitialAd, whose data LocalInsertAdActivity
     * shows; a failure keeps the server's code and message.
     */
    suspend fun load(activity: Activity): AdLoadResult =
        Repositories.adRepository.loadRandomInsert().toAdLoadResult(::LocalInterstitialAd)
}

class RemoteInterstitialAdLoader(private val isFullScreen: Boolean) {
    suspend fun load(activity: Activity): AdLoadResult = suspendCancellableCoroutine { cont ->
        val adIds = AdSdk.config.adConfig
        val codeId = if (isFullScreen) adIds.getInterstitialFullAdId() else adIds.getInterstitialAdId()
        val slot = AdSlot.Builder().setCodeId(codeId).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
            // Load errors come back as a Failure with the network's code and message, never as an
            // exception.
            override fun onError(code: Int, message: String?) = cont.resume(AdLoadResult.Failure(code, message))
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) =
                cont.resume(AdLoadResult.Success(InterstitialAd(ad, isFullScreen)))
        })
    }
}
