/*
 * Checks the interstitial that MainActivity starts on tab switches. A switch to a tab shows it
 * only once, and after the process goes through ON_STOP and ON_RESUME a tab may show it again. Ads
 * are counted as starts of LocalInsertAdActivity, in one running total across the test.
 */
package com.ralterix.android.wmoney

import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.ralterix.android.AppTest
import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.eventually
import com.ralterix.android.wmoney.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    @Test
    fun tabSwitchShowsAnInterstitialOncePerTabUntilTheAppComesBack() {
        eventually { AdSdk.isInitialized() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<LinearLayout>(R.id.main_tabs)
        assertEquals(7, tabs.childCount)
        var ads = 0
        // Sleeps in real time and advances the looper by 10 ms, a hundred times, so work that
        // finishes off the main thread still gets counted; nextStartedActivity removes each intent
        // it returns, so no start is counted twice.
        fun adsAfterSettling(): Int {
            repeat(100) {
                Thread.sleep(10)
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
                shadowOf(main).nextStartedActivity?.let {
                    assertEquals(LocalInsertAdActivity::class.java.name, it.component!!.className)
                    ads++
                }
            }
            return ads
        }

        tabs.getChildAt(1).performClick()
        assertEquals(1, adsAfterSettling())
        tabs.getChildAt(0).performClick()
        tabs.getChildAt(1).performClick()
        // Still 1: neither the way back to tab 0 nor the second visit to tab 1 started anything.
        assertEquals(1, adsAfterSettling())

        // The app goes to the background and comes back: each tab but the current one may show one again.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        ShadowLooper.idleMainLooper()
        tabs.getChildAt(0).performClick()
        // Tab 1 was current, so the tap on tab 0 brings the total to 2.
        assertEquals(2, adsAfterSettling())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
