/*
 * Wraps feed ads from the ad network and from the ad server as Ads, and loads each kind. Both
 * loaders return an AdLoadResult instead of throwing: a server failure keeps its code, and a
 * network load with no ads becomes a failure.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import android.view.View
import api.LocalFeedBean
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoadResult
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.toAdLoadResult
import com.ralterix.android.ad.repository.Repositories
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** A feed ad from the ad network. */
class FeedAd(val ttAd: TTFeedAd) : Ad() {
    override val adView: View? get() = ttAd.adView
    override fun destroy() = ttAd.destroy()
}

/** A house feed ad from the ad server. */
class LocalFeedAd(private val bean: LocalFeedBean) : Ad() {
    private var feedAdView: View? = null
    /**
     * Null until setFeedAdView is called, since the house ad has no view of its own.
     */
    override val adView: View? get() = feedAdView

    fun setFeedAdView(view: View) {
        feedAdView = view
    }

    fun getFeedBean(): LocalFeedBean = bean
}

class LocalFeedAdLoader {
    /**
     * A server failure comes back as a Failure with its code and message; a success wraps the bean
     * in a LocalFeedAd.
     */
    suspend fun load(activity: Activity): AdLoadResult =
        Repositories.adRepository.loadRandomFeed().toAdLoadResult(::LocalFeedAd)
}

class RemoteFeedAdLoader(private val width: Int) {
    /**
     * Suspends until the network answers; the request's width comes from the constructor and its
     * height is passed as 0.
     */
    suspend fun load(activity: Activity): AdLoadResult = suspendCancellableCoroutine { cont ->
        val slot = AdSlot.Builder().setCodeId(AdSdk.config.adConfig.getFeedAdId()).setImageAcceptedSize(width, 0).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(slot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) = cont.resume(AdLoadResult.Failure(code, message))
            // Only the first ad is used; an empty list gives Failure(-1, "no ad").
            override fun onFeedAdLoad(ads: List<TTFeedAd>) =
                cont.resume(ads.firstOrNull()?.let { AdLoadResult.Success(FeedAd(it)) } ?: AdLoadResult.Failure(-1, "no ad"))
        })
    }
}
