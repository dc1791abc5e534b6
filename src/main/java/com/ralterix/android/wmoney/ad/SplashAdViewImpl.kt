/*
 * Builds and drives the splash screen view: it inflates the launcher layout, exposes its ad
 * container, shows a business id on a text view and loops a progress bar animation. The business
 * id is shown at once if it is cached. Otherwise a coroutine on a main scope polls the cache, and
 * onDestroy cancels that scope. createContentView must run before adContainer or startAnimation,
 * because both read the lateinit binding.
 */
package com.ralterix.android.wmoney.ad

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralterix.android.ad.core.splash.SplashAdView
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.ActivityLauncherBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SplashAdViewImpl : SplashAdView {

    private lateinit var binding: ActivityLauncherBinding

    private var animator: ObjectAnimator? = null

    private val scope = MainScope()

    override fun createContentView(context: Context): View {
        binding = ActivityLauncherBinding.inflate(LayoutInflater.from(context))
        // If the layout has no tvBusinessId view, nothing is shown and no polling starts.
        binding.root.findViewById<TextView>(R.id.tvBusinessId)?.let { textView ->
            val id = AdConfigCache.businessId
            if (id.isNotEmpty()) {
                applyText(textView, id)
            } else {
                // The business id may not be cached yet: poll for it up to 10 times, once a second
                scope.launch {
                    // At most ten checks with a one-second delay after each miss, so the id has
                    // about ten seconds to appear. After that the text view is left unchanged.
                    repeat(10) {
                        val value = AdConfigCache.businessId
                        if (value.isNotEmpty()) {
                            withContext(Dispatchers.Main) {
                                applyText(textView, value)
                            }
                            return@launch
                        }
                        delay(1000)
                    }
                }
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        // Stops a pending poll so it cannot write to the view after the splash is gone.
        scope.cancel()
    }

    override fun adContainer(): FrameLayout {
        return binding.splashAdContainer
    }

    override fun cancelAnimation() {
        // Does nothing if startAnimation was never called.
        animator?.cancel()
    }

    override fun startAnimation() {
        // Fills the bar from 0 to 100 over ten seconds, then restarts from 0 with no limit until
        // cancelAnimation is called.
        animator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 100).apply {
            duration = 10000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    private fun applyText(textView: TextView, businessId:String) {
       textView.text = businessId
    }

}
