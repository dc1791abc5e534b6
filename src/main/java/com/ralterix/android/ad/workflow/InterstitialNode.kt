/*
 * A workflow step that shows an interstitial ad for the given activity and calls proceed on the
 * flow only after the ad reports it has finished.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.AdLogger

class InterstitialNode(private val activity: Activity) : WorkNode {
    override fun enter(workFlow: WorkFlow) {
        AdLogger.info("CJAdSdk.WorkFlow", "InterstitialNode enter.")
        AdLoaders.startInterstitialAd(
            activity = activity,
            onAdFinished = {
                proceed(workFlow)
            })
    }

}
