/*
 * Renders a mediated express feed ad into a caller-supplied container and forwards its lifecycle
 * to an AdListener. renderAd installs a dislike callback and an ExpressRenderListener, then asks
 * the SDK to render. On render success the listener moves the ad view into the container. On show
 * it reports eCPM and a show event, skipping ad ids already in shownAdIds, and then posts onShow
 * with the container's size. The companion set shownAdIds is shared by every FeedAdRender
 * instance, so an id counts as shown across renderers.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdListener
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.repository.ReportHelper.AdEventType
import com.ralterix.android.ad.repository.ReportHelper.AdPositionType
import com.ralterix.android.ad.utils.AdLogger
import com.ralterix.android.ad.utils.AdViewUtils

/**
 * The activity is used only by the SDK dislike callback, and the container is the single parent
 * that receives the rendered view.
 */
class FeedAdRender(
    private val activity: Activity, private val adContainer: ViewGroup,
) : AdRenderer {

    override fun render(ad: Ad, renderCallback: AdListener) {
        // Any Ad that is not a FeedAd fails here with a ClassCastException.
        renderAd(ad as FeedAd, renderCallback)
    }


    fun renderAd(ad: FeedAd, renderCallback: AdListener) {
        val expressAd = ad.ttAd
        // Only express-rendered ads go on to render(); any other ad gets onError with code -1, and
        // no listener is installed for it.
        if (expressAd.mediationManager.isExpress) {
            expressAd.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {}

                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    AdLogger.info("CJAdSdk.AdLoad.Feed", "FeedAd on dislike clicked ")
                    // Dislike clears the container and drops the id from shownAdIds, so the same
                    // id reports a show again if displayed later. The ad is destroyed before
                    // onClose.
                    adContainer.removeAllViews()
                    shownAdIds.remove(ad.adId)
                    ad.destroy()
                    renderCallback.onClose(ad)
                }

                override fun onCancel() {
                }
            })
            // The render listener is set before render() so that onRenderSuccess or onRenderFail
            // can reach it.
            expressAd.setExpressRenderListener(ExpressRenderListener(ad, this, renderCallback))
            expressAd.render()
        } else {
            renderCallback.onError(-1, "自渲染暂不支持")
        }
    }

    /**
     * A nested class that holds the renderer only to reach its private adContainer, which Kotlin
     * allows from a nested class.
     */
    private class ExpressRenderListener(
        private val ad: FeedAd, private val render: FeedAdRender,
        private val renderCallback: AdListener,
    ) : MediationExpressRenderListener {
        override fun onAdShow() {
            // 同一广告只上报一次展示
            if (!shownAdIds.contains(ad.adId)) {
                // When mediationManager or showEcpm is null nothing is reported and the id is not
                // recorded, so a later onAdShow for the same ad will try reporting again.
                ad.ttAd.mediationManager?.showEcpm?.run {
                    // One converted value feeds both the eCPM report and the show event, so the
                    // two always agree.
                    val ecpmValue = ReportHelper.convertEcpm(ecpm)
                    ReportHelper.reportEcpm(sdkName ?: "", AdPositionType.Feed, ecpmValue)
                    ReportHelper.reportEvent(ad.adId, AdEventType.AdShowed, sdkName ?: "", AdPositionType.Feed, ecpmValue)
                    // The id is recorded only after both reports are sent.
                    shownAdIds.add(ad.adId)
                }
            }

            // onShow is posted so the container size is read on a later main-thread pass, not
            // inside the SDK callback.
            render.adContainer.post {
                notifyRendered(renderCallback, ad, render)
            }
        }

        override fun onAdClick() {
            renderCallback.onAdClick(ad)
        }

        /**
         * The SDK's view parameter is ignored; ad.adView is used instead. It is first detached
         * from any old parent because a View may have only one parent, and it is added at full
         * width and wrapped height. A null adView is only logged, so the caller gets no error from
         * this path.
         */
        override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
            ad.adView?.let {
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                AdViewUtils.removeFromParent(it)
                render.adContainer.removeAllViews()
                render.adContainer.addView(it, params)
                AdLogger.info("CJAdSdk.AdLoad.Feed", "FeedAd onRenderSuccess. ")
            } ?: run {
                AdLogger.error("CJAdSdk.AdLoad.Feed", "FeedAd onRenderSuccess, but adView is null")
            }
        }

        override fun onRenderFail(view: View?, message: String?, code: Int) {
            AdLogger.error("CJAdSdk.AdLoad.Feed", "FeedAd onRenderFail code $code, message $message`")
            // The SDK's code is passed through unchanged, and a null message becomes an empty
            // string.
            renderCallback.onError(code, message.orEmpty())
        }

        private fun notifyRendered(renderCallback: AdListener, ad: FeedAd, render: FeedAdRender) {
            // Width and height are read when this runs, so they are 0 if the container has not
            // been laid out yet.
            renderCallback.onShow(ad, render.adContainer.width, render.adContainer.height)
        }
    }

    companion object {
        /**
         * Ids are removed only on dislike, so the set keeps every other id that has been reported.
         */
        val shownAdIds = hashSetOf<String>()
    }
}
