/*
 * Robolectric tests of the ad library's loaders and its start-up work flow. They drive the splash,
 * interstitial and feed ads in a bare ComponentActivity whose content is a single FrameLayout.
 * Each test first waits for the ad SDK to be initialised. Tests that change mode call initAds,
 * which sets testBackend's isBlack and isVip switches and starts the SDK again. tearDown then puts
 * back isBlack true and isVip false for the tests that follow. Interstitials are checked by
 * catching the intent for the LocalInsertAdActivity the loader starts and building that screen by
 * hand.
 */
package com.ralterix.android.ad

import com.ralterix.android.AppTest
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.PrivacyDialogListener
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.workflow.WorkFlows
import com.ralterix.android.eventually
import com.ralterix.android.testBackend
import com.ralterix.android.wmoney.AdInitial
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdFlowsTest : AppTest() {

    /**
     * The application Robolectric started for this test, which initAds hands to AdInitial.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: ComponentActivity
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        // Waits for the app's own start-up to finish initialising the ad SDK before any loader
        // runs.
        eventually { AdSdk.isInitialized() }
        // The FrameLayout gives the splash and feed ads a container to fill, and the activity's
        // shadow records any screen an interstitial starts.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
    }

    @After
    fun tearDown() {
        // testBackend lasts for the whole run, so any switch a test changes stays changed unless
        // it is put back here.
        testBackend.adSwitch["isBlack"] = true
        testBackend.adSwitch["isVip"] = false
    }

    /** Starts the ad library again, as the app does, with the server's ad switch set so. */
    private fun initAds(isBlack: Boolean, isVip: Boolean) {
        testBackend.adSwitch["isBlack"] = isBlack
        testBackend.adSwitch["isVip"] = isVip
        // The switches are set first, so that starting the SDK again reads the new values.
        getKoin().get<AdInitial>().initAds(app)
        eventually { AdSdk.isInitialized() }
    }

    /** Waits for the house interstitial to open, then closes it as the user would. */
    private fun closeNextInsertAd() {
        var started: android.content.Intent? = null
        // eventually keeps turning the main looper, which gives the interstitial time to load
        // before its start intent is taken.
        eventually { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(LocalInsertAdActivity::class.java.name, started!!.component!!.className)
        // Robolectric does not launch started activities by itself, so the screen is built from
        // the captured intent.
        val insert = Robolectric.buildActivity(LocalInsertAdActivity::class.java, started).setup()
        insert.get().findViewById<View>(R.id.ad_insert_close).performClick()
        // The close button must finish the screen; its lifecycle is then run down by hand.
        assertTrue(insert.get().isFinishing)
        insert.pause().stop().destroy()
    }

    @Test
    fun houseSplashShowsUntilSkippedOrCountedDown() {
        var finished = 0
        AdLoaders.startSplashAd(activity, container, false, {}, {}, { finished++ })
        eventually { container.childCount == 1 }
        // R.id.L is the splash's skip control, and one click must call the finish callback exactly
        // once.
        container.findViewById<View>(R.id.L).performClick()
        assertEquals(1, finished)

        // Emptying the container lets the second splash be seen again as its only child.
        container.removeAllViews()
        AdLoaders.startSplashAd(activity, container, false, {}, {}, { finished++ })
        eventually { container.childCount == 1 }
        // The looper's clock is moved by hand: at four seconds the countdown has not ended, but by
        // six it has, so the splash ends itself somewhere in between.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(1, finished)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(2, finished)
    }

    @Test
    fun houseInterstitialOpensItsScreenAndReportsTheClose() {
        var finished = false
        AdLoaders.startInterstitialAd(activity, onAdFinished = { finished = true })
        closeNextInsertAd()
        assertTrue(finished)
    }

    @Test
    fun houseFeedAdRendersAndItsCloseRemovesIt() {
        var shown = false
        var finished = false
        AdLoaders.startFeedAd(activity, container, onAdShown = { _, _, _ -> shown = true }, onAdFinished = { finished = true })
        // The test waits for onAdShown, whose three arguments are ignored, before it looks at the
        // container.
        eventually { shown }
        assertEquals(1, container.childCount)

        // R.id.s is the feed ad's close control; it asks for confirmation in an AlertDialog, and
        // the ad goes only after the positive button.
        container.findViewById<View>(R.id.s).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The removal runs through the main looper, so the looper is idled before the container is
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals(0, container.childCount)
        assertTrue(finished)
    }

    @Test
    fun normalModeAsksTheAdNetworkAndFinishesWithoutAnAd() {
        // With isBlack false the library is in normal mode and asks the ad network; even with no
        // ad, each loader must call its finish callback.
        initAds(isBlack = false, isVip = false)
        var finished = 0
        AdLoaders.startSplashAd(activity, container, true, {}, {}, { finished++ })
        AdLoaders.startInterstitialAd(activity, onAdFinished = { finished++ })
        AdLoaders.startFeedAd(activity, container, onAdFinished = { finished++ })
        // The count reaches 3 only when the splash, the interstitial and the feed ad have each
        // finished once.
        eventually { finished == 3 }
        assertEquals(0, container.childCount)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun vipGetsNoAdAtAll() {
        initAds(isBlack = true, isVip = true)
        var finished = 0
        AdLoaders.startSplashAd(activity, container, false, {}, {}, { finished++ })
        AdLoaders.startInterstitialAd(activity, onAdFinished = { finished++ })
        AdLoaders.startFeedAd(activity, container, onAdFinished = { finished++ })
        // For a VIP all three callbacks run before the loaders return, so the count is checked
        // without waiting.
        assertEquals(3, finished)
        // Idling afterwards would catch any view or screen posted later.
        ShadowLooper.idleMainLooper()
        assertEquals(0, container.childCount)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun startFlowShowsTwoInterstitialsThenWaitsForPrivacyConsent() {
        // With no consent saved, the flow asks for it after its first interstitials.
        AdLocalCache.isPrivacyAgree = false
        var privacy: PrivacyDialogListener? = null
        var completed = false
        WorkFlows.startSimpleMainFlow(activity, object : WorkFlows.WorkFlowCallback {
            override fun showPrivacyDialog(listener: PrivacyDialogListener, cancelable: Boolean) {
                // The callback only keeps the listener, so consent is given when the test calls
                // onAccept.
                privacy = listener
            }

            override fun onFlowComplete() {
                completed = true
            }
        })
        closeNextInsertAd()
        // After the first interstitial closes, the flow has not yet asked for consent.
        assertNull(privacy)
        closeNextInsertAd()
        eventually { privacy != null }
        // The second close leads to the consent request, and no further screen starts until
        // consent is given.
        assertNull(shadowOf(activity).nextStartedActivity)

        var afterCalled = false
        // onAccept must run the given action at once and save the consent in AdLocalCache.
        privacy!!.onAccept { afterCalled = true }
        assertTrue(afterCalled && AdLocalCache.isPrivacyAgree)
        // Accepting does not complete the flow: one more interstitial follows, and only closing it
        // calls onFlowComplete.
        assertFalse(completed)
        closeNextInsertAd()
        assertTrue(completed)
    }
}
