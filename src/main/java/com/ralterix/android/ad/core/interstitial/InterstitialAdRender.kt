/*
 * Shows a mediated full-screen video ad, used for both the interstitial and full-screen positions,
 * and bridges its callbacks to an AdListener. showAd installs an InterstitialAdListener and shows
 * the ad from the activity, but only when the SDK says it is ready. On show, the listener reports
 * eCPM and a show event, shows the BidFloatManager overlay and calls onShow. On close it hides
 * that overlay and calls onClose, so the show and hide calls come in pairs.
 */
package com.ralterix.android.ad.core.interstitial

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdListener
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.BidFloatManager
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.repository.ReportHelper.AdEventType
import com.ralterix.android.ad.repository.ReportHelper.AdPositionType
import com.ralterix.android.ad.repository.localcache.AdConfigCache

class InterstitialAdRender(private val activity: Activity) : AdRenderer {

    override fun render(ad: Ad, renderCallback: AdListener) {
        showAd(ad as InterstitialAd, renderCallback)
    }

    fun showAd(ad: InterstitialAd, renderCallback: AdListener) {
        val ttAdRsp = ad.ttAd
        // An ad that is not ready is not shown. The caller gets onClose rather than onError,
        // so its flow continues as if the ad had been dismissed.
        if (ttAdRsp.mediationManager.isReady) {
            // The listener is attached before showFullScreenVideoAd so that onAdShow and onAdClose
            // are delivered to it.
            ttAdRsp.setFullScreenVideoAdInteractionListener(InterstitialAdListener(ttAdRsp, this, renderCallback, ad))
            ttAdRsp.showFullScreenVideoAd(activity)
        } else {
            renderCallback.onClose(ad)
        }
    }


    /**
     * The listener holds the renderer only to reach its activity for the BidFloatManager calls.
     */
    class InterstitialAdListener(
        private val ttAd: TTFullScreenVideoAd,
        private val render: InterstitialAdRender, private val renderCallback: AdListener,
        private val ad: InterstitialAd
    ) :
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        override fun onAdVideoBarClick() {
        }

        override fun onAdShow() {
            // With no eCPM info, reporting is skipped, but the overlay and onShow still happen.
            ttAd.mediationManager?.showEcpm?.run {
                val ecpmValue = ReportHelper.convertEcpm(ecpm)
                // For example, when isFullScreen is true both reports use Full; otherwise they use
                // Interstitial.
                val adPositionType = if (ad.isFullScreen) AdPositionType.Full else AdPositionType.Interstitial
                ReportHelper.reportEcpm(sdkName ?: "", adPositionType, ecpmValue)
                ReportHelper.reportEvent(ad.adId, AdEventType.AdShowed, sdkName ?: "", adPositionType, ecpmValue)
            }
            BidFloatManager.show(render.activity, AdConfigCache.businessId, true)
            // The sizes are 0 by 0 because a full-screen ad has no container to measure.
            renderCallback.onShow(ad, 0, 0)
        }

        override fun onAdClose() {
            BidFloatManager.hide(render.activity)
            renderCallback.onClose(ad)
        }

        override fun onVideoComplete() {
        }

        override fun onSkippedVideo() {
        }

    }
}
