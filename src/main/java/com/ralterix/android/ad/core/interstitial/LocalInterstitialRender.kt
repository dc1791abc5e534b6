package com.ralterix.android.ad.core.interstitial

import android.app.Activity
import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdListener
import com.ralterix.android.ad.core.AdRenderer

class LocalInterstitialRender(private val activity: Activity) : AdRenderer {

    override fun render(ad: Ad, renderCallback: AdListener) {
        renderLocalAd(ad as LocalInterstitialAd, renderCallback)
    }

    private fun renderLocalAd(ad: LocalInterstitialAd, renderCallback: AdListener) {
        // The ad and callback reach the activity through static fields, so they are set before it
        // starts. onShow fires right after the launch request, before the activity is visible.
        LocalInsertAdActivity.cacheAd = ad
        LocalInsertAdActivity.cacheAdRenderCallback = renderCallback
        LocalInsertAdActivity.start(activity, ad.data)
        renderCallback.onShow(ad, 0, 0)
    }
}
