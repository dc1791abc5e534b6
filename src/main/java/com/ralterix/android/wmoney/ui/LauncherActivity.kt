package com.ralterix.android.wmoney.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.PrivacyDialogListener
import com.ralterix.android.ad.core.splash.SplashAdView
import com.ralterix.android.ad.workflow.WorkFlows
import com.ralterix.android.wmoney.dialog.PrivacyDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.android.ext.android.inject

/**
 * The app's start: the splash ad, then the start flow (its interstitials and, on a first run, the
 * privacy consent), then the main screen.
 */
class LauncherActivity : BaseActivity(), WorkFlows.WorkFlowCallback {
    private val splashAdView: SplashAdView by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(splashAdView.createContentView(this))
        splashAdView.startAnimation()
        lifecycleScope.launch {
            // The ad switch decides which splash shows; give the ad library a moment to load it.
            withTimeoutOrNull(3000) {
                // Polls every 100 ms. After 3000 ms the block ends with null, and the splash ad is
                // started anyway.
                while (!AdSdk.isInitialized()) delay(100)
            }
            // The other two lambdas are empty. Only the last one moves on: it stops the animation
            // and hands over to the start flow.
            AdLoaders.startSplashAd(this@LauncherActivity, splashAdView.adContainer(), true, {}, {}) {
                splashAdView.cancelAnimation()
                WorkFlows.startSimpleMainFlow(this@LauncherActivity, this@LauncherActivity)
            }
        }
    }

    override fun showPrivacyDialog(listener: PrivacyDialogListener, cancelable: Boolean) {
        // cancelable is not passed on. Agreeing accepts with an empty callback, and disagreeing
        // calls onExit.
        PrivacyDialog(this, false, onAgree = { listener.onAccept {} }, onDisagree = { listener.onExit() }).show()
    }

    override fun onFlowComplete() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finished so that back from the main screen does not return here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        splashAdView.onDestroy()
    }
}
