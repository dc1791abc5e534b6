package com.ralterix.android.ad.core.interstitial

import android.app.Activity
import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdListener
import com.ralterix.android.ad.core.AdRenderer

class LocalInterstitialRender(private val activity: Activity) : AdRenderer {

    override fun render(ad: Ad, renderCallback: AdListener) {
        renderLocalAd(ad as LocalInsertAd, renderCallback)
    }

    private fun renderLocalAd(ad: LocalInsertAd, renderCallback: AdListener) {
        // The ad and callback reach the activity through static fields, so they are set before it
        // starts. onRendered fires right after the launch request, before the activity is visible.
        LocalInsertAdActivity.cacheAd = ad
        LocalInsertAdActivity.cacheAdRenderCallback = renderCallback
        LocalInsertAdActivity.start(activity, ad.data)
        renderCallback.onRendered(ad, 0, 0)
    }
}
