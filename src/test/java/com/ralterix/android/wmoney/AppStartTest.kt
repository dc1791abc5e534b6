/*
 * Runs LauncherActivity under Robolectric through the start flow: the splash countdown, the house
 * interstitials, the privacy dialog and finally MainActivity. Robolectric only queues the intents
 * an activity starts, so the helpers read each one from the shadow and build the next screen by
 * hand. startToPrivacyDialog chains startThroughSplash and two closeInsertAd calls. Consent is
 * kept in AdLocalCache, and a second start within the same test sees it.
 */
package com.ralterix.android.wmoney

import com.ralterix.android.AppTest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.ad.core.PrivacyDialogListener
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.eventually
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.wmoney.ui.LauncherActivity
import com.ralterix.android.wmoney.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.ralterix.android.ad.core.R as AdR

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {


    private fun nextStarted(from: Activity): Intent {
        var started: Intent? = null
        // Reading nextStartedActivity takes the intent off the queue, so it is captured in the
        // same call that checks it.
        eventually { shadowOf(from).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /** Closes the house interstitial the start flow opens, as the user would. */
    private fun closeInsertAd(from: Activity) {
        val intent = nextStarted(from)
        // Fails if the flow started anything other than the interstitial at this point.
        assertEquals(LocalInsertAdActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(LocalInsertAdActivity::class.java, intent).setup().apply {
            get().findViewById<View>(AdR.id.ad_insert_close).performClick()
            // Ends the ad activity's lifecycle before the flow goes on.
            pause().stop().destroy()
        }
    }

    /** Starts the launcher and waits out the house splash's countdown. */
    private fun startThroughSplash(): LauncherActivity {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val splash = launcher.findViewById<FrameLayout>(R.id.splash_ad_container)
        // Waits for the splash container to hold its one ad view.
        eventually { splash.childCount == 1 }
        // Advances the main looper five seconds, past the splash's countdown.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        return launcher
    }

    /** Runs the launcher up to the privacy dialog: the splash, then the flow's two interstitials. */
    private fun startToPrivacyDialog(): LauncherActivity {
        val launcher = startThroughSplash()
        closeInsertAd(launcher)
        closeInsertAd(launcher)
        eventually { ShadowDialog.getLatestDialog()?.isShowing == true }
        return launcher
    }

    @Test
    fun firstStartSignsInShowsSplashAndConsentThenTheMainScreen() {
        val store = getKoin().get<UserDataStore>()
        // Waits for the start-up token before launching.
        eventually { runBlocking { store.tokenFlow.first() } != null }
        val launcher = startToPrivacyDialog()

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.b).performClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // Agreeing stores the consent flag.
        assertTrue(AdLocalCache.isPrivacyAgree)
        // After consent comes one more interstitial, then MainActivity, and the launcher finishes.
        closeInsertAd(launcher)
        assertEquals(MainActivity::class.java.name, nextStarted(launcher).component!!.className)
        assertTrue(launcher.isFinishing)

        // A second start after agreeing skips the consent.
        val again = startThroughSplash()
        // The second run still shows two interstitials, then goes to MainActivity with no dialog
        // in between.
        closeInsertAd(again)
        closeInsertAd(again)
        assertEquals(MainActivity::class.java.name, nextStarted(again).component!!.className)
    }

    @Test
    fun decliningTheConsentExitsTheApp() {
        val launcher = startToPrivacyDialog()
        var exited = false
        // Reopens the dialog with a listener that records onExit and, on accept, runs afterCall at
        // once.
        launcher.showPrivacyDialog(object : PrivacyDialogListener {
            override fun onExit() {
                exited = true
            }

            override fun onAccept(afterCall: () -> Unit) = afterCall()
        }, false)
        // Disagreeing must call onExit, keep the flag false and start no activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_disagree).performClick()
        assertTrue(exited)
        assertFalse(AdLocalCache.isPrivacyAgree)
        assertNull(shadowOf(launcher).nextStartedActivity)
    }
}
