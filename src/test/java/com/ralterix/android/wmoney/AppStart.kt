package com.ralterix.android.wmoney

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.AppTest
import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.eventually
import com.ralterix.android.wmoney.ui.LauncherActivity
import com.ralterix.android.wmoney.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit
import com.ralterix.android.ad.core.R as AdR

/**
 * The start command (README): with the stand-in backend up, runs the app from its launcher in
 * Robolectric, its host here, as a first run: the splash, the start flow's interstitials (closed as
 * a user would, to go on) and the privacy consent. It prints each screen's name and saves a PNG of
 * it under target/screens. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart : AppTest() {

    /**
     * Numbers the files in the order screens are saved.
     */
    private var shots = 0

    private fun save(name: String, view: View) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // For example, the third screen, "privacy consent", goes to
        // target/screens/3-privacy-consent.png under the working directory.
        val file = File("target/screens/${++shots}-${name.replace(' ', '-')}.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $name -> $file")
    }

    /** Gives the images time to arrive from the backend before a screen is saved. */
    private fun settle(vararg images: ImageView) {
        // runCatching keeps images that never arrive from stopping the run; the screen is then
        // saved as it is.
        runCatching { eventually { images.all { it.drawable != null } } }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
    }

    @Test
    fun start() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val splash = launcher.findViewById<FrameLayout>(R.id.splash_ad_container)
        // The splash may stay empty. Its images are awaited only when something is shown.
        runCatching { eventually { splash.childCount > 0 } }
        if (splash.childCount > 0) settle(splash.findViewById(AdR.id.m), splash.findViewById(AdR.id.n))
        save("splash", launcher.window.decorView)
        // Five seconds on the main looper run out the splash's countdown.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)

        nextScreen(launcher)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // nextScreen returned because a dialog is up, and that dialog is the consent.
        save("privacy consent", ShadowDialog.getLatestDialog().window!!.decorView)

        // Agreeing goes on, past the flow's last interstitial, to the main screen's home tab.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.b).performClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // The main screen is built from the launcher's own intent, so it gets whatever extras the
        // launcher sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, nextScreen(launcher)).setup().get()
        val goods = main.findViewById<RecyclerView>(R.id.rv_world_cup)
        runCatching { eventually { goods.childCount > 0 } }
        // Only the rows laid out so far are searched for images to wait on.
        settle(*(0 until goods.childCount).mapNotNull { goods.getChildAt(it).findViewById<ImageView>(R.id.R) }.toTypedArray())
        save("main screen", main.window.decorView)
    }

    /**
     * Closes the interstitials the launcher shows, saving each, until it starts another screen
     * (returned) or shows a dialog (null).
     */
    private fun nextScreen(launcher: LauncherActivity): Intent? {
        while (true) {
            var started: Intent? = null
            eventually {
                // nextStartedActivity removes the intent it returns, so it is kept here.
                started = shadowOf(launcher).nextStartedActivity
                started != null || ShadowDialog.getLatestDialog()?.isShowing == true
            }
            val intent = started ?: return null
            // Any screen other than the interstitial ends the loop and is handed back.
            if (intent.component?.className != LocalInsertAdActivity::class.java.name) return intent
            val ad = Robolectric.buildActivity(LocalInsertAdActivity::class.java, intent).setup()
            settle(ad.get().findViewById(AdR.id.ad_insert_image))
            save("interstitial ad", ad.get().window.decorView)
            ad.get().findViewById<View>(AdR.id.ad_insert_close).performClick()
            // Each interstitial is destroyed before the next one is awaited.
            ad.pause().stop().destroy()
        }
    }
}
