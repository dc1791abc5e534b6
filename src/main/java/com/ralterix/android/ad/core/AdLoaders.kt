/*
 * Loads and shows feed, interstitial and splash ads inside an Activity, using either remote
 * loaders or local ones. startFeedAd, startInterstitialAd and startSplashAd first check SDK state
 * in a fixed order: if the SDK is not initialized or the user is VIP, onAdFinished runs at once;
 * if not in normal mode, the matching local variant runs; otherwise the remote loader is used.
 * Every start method first takes the newest ad of its type from a shared in-memory pool, renders
 * it and removes it from the pool. If there is none, it launches a load on the process-wide scope
 * and then either renders the ad or calls onAdFinished. Feed ads are registered with a
 * per-Activity AdAutoRelease when shown and unregistered when closed.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.ad.core.feed.FeedAd
import com.ralterix.android.ad.core.feed.LocalFeedAd
import com.ralterix.android.ad.core.feed.LocalFeedAdLoader
import com.ralterix.android.ad.core.feed.LocalFeedAdRenderer
import com.ralterix.android.ad.core.feed.RemoteFeedAdLoader
import com.ralterix.android.ad.core.feed.FeedAdRender
import com.ralterix.android.ad.core.interstitial.InterstitialAd
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAdLoader
import com.ralterix.android.ad.core.interstitial.LocalInterstitialRender
import com.ralterix.android.ad.core.interstitial.RemoteInterstitialAdLoader
import com.ralterix.android.ad.core.interstitial.InterstitialAdRender
import com.ralterix.android.ad.core.splash.LocalSplashAd
import com.ralterix.android.ad.core.splash.LocalSplashAdLoader
import com.ralterix.android.ad.core.splash.LocalSplashRender
import com.ralterix.android.ad.core.splash.RemoteSplashAdLoader
import com.ralterix.android.ad.core.splash.RemoteSplashAdRenderer
import com.ralterix.android.ad.core.splash.SplashAd
import com.ralterix.android.ad.utils.AdLogger
import com.ralterix.android.ad.utils.AdViewUtils
import java.util.WeakHashMap
import kotlinx.coroutines.launch

/**
 * A process-wide singleton, so the pool and the release map are shared by every Activity that
 * calls into it.
 */
object AdLoaders {

    /**
     * ProcessLifecycleOwner's scope lives as long as the app process, so a load started here is
     * not cancelled when the calling Activity finishes. lifecycleScope runs on the main
     * dispatcher, so the code after each load resumes on the main thread. The scope is lazy, so
     * the owner is only fetched on first use.
     */
    private val appScope: LifecycleCoroutineScope by lazy {
        ProcessLifecycleOwner.get().lifecycleScope
    }

    /**
     * Holds ads that are already loaded, of mixed types. Lookups use lastOrNull with a type check,
     * so the most recently added ad of that type is taken. It is removed only after render
     * returns. preloadInterstitialAd is the only method here that adds to it.
     */
    private val adPool: MutableList<Ad> = mutableListOf()

    /**
     * Weak keys let an Activity be garbage-collected even while it still has an entry. Entries are
     * also removed explicitly by the release callback created in getAutoRelease.
     */
    private val autoReleaseMap = WeakHashMap<Activity, AdAutoRelease>()

    /**
     * Returns the same AdAutoRelease for repeated calls with the same Activity, so all feed ads
     * shown in one Activity share one tracker. A new tracker is built with a callback that logs
     * and removes the map entry keyed by the value the callback receives.
     */
    private fun getAutoRelease(activity: Activity): AdAutoRelease {
        var release = autoReleaseMap[activity]
        if (release == null) {
            release = AdAutoRelease(activity) {
                AdLogger.log(
                    "CJAdSdk.AdAutoRelease",
                    "${it::class.java.name} onRelease called, remove from autoReleaseMap"
                )
                autoReleaseMap.remove(it)
            }
            autoReleaseMap[activity] = release
        }
        return release
    }

    /**
     * 全局预加载插屏广告，只缓存广告
     */
    fun preloadInterstitialAd(activity: Activity) {
        // Both early returns are silent. There is no callback to report that nothing was
        // preloaded.
        if (!AdSdk.isInitialized()) return
        if (!AdSdk.isNormalMode()) return
        AdLogger.log("CJAdSdk.AdLoad", "start to preload InterstitialAd")
        // Fire-and-forget. A failure is only logged, while a success is appended to adPool.
        // startInterstitialAd later consumes it, because the loader here is the same
        // RemoteInterstitialAdLoader(false) used there.
        appScope.launch {
            val loader = RemoteInterstitialAdLoader(false)
            when (val result = loader.load(activity)) {
                is AdLoadResult.Success -> {
                    adPool.add(result.ad)
                    AdLogger.log("CJAdSdk.AdLoad", "preload InterstitialAd success.")
                }

                else -> {
                    AdLogger.log("CJAdSdk.AdLoad", "preload InterstitialAd failed.")
                }
            }
        }
    }

    // Feed 广告：按广告类型选择渲染器进行渲染
    @JvmStatic
    fun renderFeedAd(
        activity: Activity,
        adContainer: ViewGroup,
        ad: Ad,
        onAdShown: (ad: Ad, width: Int, height: Int) -> Unit = { _, _, _ -> },
        onAdFinished: () -> Unit = {},
    ) {
        // Renders an ad the caller already holds. It skips the SDK checks and the pool, and it
        // still ties the ad's show and close to the Activity's AdAutoRelease.
        val autoRelease = getAutoRelease(activity)
        val listener = object : AdListener {
            override fun onShow(ad: Ad, width: Int, height: Int) {
                onAdShown(ad, width, height)
                autoRelease.add(ad)
            }

            override fun onClose(ad: Ad) {
                onAdFinished()
                autoRelease.remove(ad)
            }
        }

        // The when has no else branch. An ad that is neither FeedAd nor LocalFeedAd is not
        // rendered, and neither onAdShown nor onAdFinished ever runs.
        when (ad) {
            is FeedAd -> FeedAdRender(activity, adContainer).render(ad, listener)
            is LocalFeedAd -> LocalFeedAdRenderer(activity, adContainer).render(ad, listener)
        }
    }

    @JvmStatic
    fun startFeedAd(
        activity: Activity,
        adContainer: ViewGroup,
        onAdLoaded: (ad: Ad) -> Unit = {},
        onAdShown: (ad: Ad, width: Int, height: Int) -> Unit = { _, _, _ -> },
        onAdFinished: () -> Unit = {}
    ) {
        // Checks run in this order: init, then VIP, then mode. A VIP user in non-normal mode
        // therefore gets no local ad. Each early exit calls onAdFinished synchronously before
        // returning.
        if (!AdSdk.isInitialized()) {
            AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onAdFinished()
            return
        }

        if (AdSdk.isVip()) {
            AdLogger.log("CJAdSdk.AdLoad", "load feed ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }

        // In non-normal mode the local feed ad starts immediately. It does not wait for layout,
        // unlike the remote path below.
        if (!AdSdk.isNormalMode()) {
            AdLogger.log(
                "CJAdSdk.AdLoad",
                "load local feed ad , isVip ${AdSdk.isVip()}, isBlack ${AdSdk.isBlack()}"
            )
            startLocalFeedAd(
                activity = activity,
                group = adContainer,
                onAdLoaded = onAdLoaded,
                onAdShown = onAdShown,
                onAdFinished = onAdFinished
            )

            return
        }

        // The usable width is the container width minus its left and right padding. For example,
        // 1080 - 32 - 32 gives 1016. A result of zero or less falls back to the screen width, and
        // that value is passed to RemoteFeedAdLoader.
        val showFeedAd: (Activity, ViewGroup) -> Unit = { activity, adContainer ->
            var width = adContainer.width - adContainer.paddingLeft - adContainer.paddingRight
            if (width <= 0) {
                width = AdViewUtils.getScreenWidth(activity)
            }

            AdLogger.log(
                "CJAdSdk.AdLoad.Feed",
                "startFeedAd calculated width $width, screenWidth = ${
                    AdViewUtils.getScreenWidth(
                        activity
                    )
                }"
            )

            val autoRelease = getAutoRelease(activity)
            val loader = RemoteFeedAdLoader(width)
            val renderer = FeedAdRender(activity, adContainer)

            val renderCallback = object : AdListener {
                // The ad is registered with the Activity's tracker only once it is actually shown.
                // An ad that loads but never shows is never added.
                override fun onShow(ad: Ad, width: Int, height: Int) {
                    onAdShown(ad, width, height)
                    autoRelease.add(ad)
                }

                // onAdFinished runs before the ad is removed from the tracker. This is the same
                // order used by every feed listener in this object.
                override fun onClose(ad: Ad) {
                    onAdFinished()
                    autoRelease.remove(ad)

                }
            }
            val poolAd = adPool.lastOrNull { it is FeedAd }
            if (poolAd != null) {
                // On a pool hit the ad is rendered synchronously inside showFeedAd, and the width
                // computed above is not used.
                AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")

                // onAdLoaded runs before render, so the caller gets the ad before any onShow
                // callback. The pool entry is removed after render returns.
                onAdLoaded(poolAd)

                renderer.render(poolAd, renderCallback)
                adPool.remove(poolAd)
            } else {
                AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")

                // On a pool miss the load runs as a coroutine. Success calls onAdLoaded and then
                // render. Failure skips onAdLoaded and only calls onAdFinished.
                appScope.launch {
                    when (val result = loader.load(activity)) {
                        is AdLoadResult.Success -> {
                            onAdLoaded(result.ad)
                            renderer.render(result.ad, renderCallback)
                        }

                        is AdLoadResult.Failure -> {
                            onAdFinished()
                        }
                    }
                }
            }
        }

        // When the container has not been laid out, its width may still be 0. post queues
        // showFeedAd on the view's message queue so it runs after the pending layout pass. The
        // screen-width fallback still covers a width that stays 0.
        if (adContainer.isLaidOut) {
            showFeedAd(activity, adContainer)
        } else {
            adContainer.post {
                showFeedAd(activity, adContainer)
            }
        }
    }

    // Insert 广告：优先使用 pool 中的广告，否则加载广告
    fun startInterstitialAd(
        activity: Activity,
        onAdLoaded: (ad: Ad) -> Unit = {},
        onAdShow: () -> Unit = {},
        onAdFinished: () -> Unit = {}
    ) {
        if (!AdSdk.isInitialized()) {
            AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onAdFinished()
            return
        }

        if (AdSdk.isVip()) {
            AdLogger.log("CJAdSdk.AdLoad", "load interstitial ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }

        if (!AdSdk.isNormalMode()) {
            AdLogger.log("CJAdSdk.AdLoad", "in black mode, start to load local InterstitialAd")
            startLocalInterstitialAd(
                activity = activity,
                onAdLoaded = onAdLoaded,
                onAdShown = onAdShow,
                onAdFinished = onAdFinished
            )
            return
        }

        // Interstitials are not registered with AdAutoRelease. Their callbacks are wrapped in
        // runOnUiThread, so the caller's lambdas run on the main thread whichever thread the
        // renderer reports from.
        val loader = RemoteInterstitialAdLoader(false)
        val renderer = InterstitialAdRender(activity)
        val listener = object : AdListener {
            override fun onShow(ad: Ad, width: Int, height: Int) {
                // The real width and height are dropped. AdListener's own onShow receives 0, 0,
                // and the caller's onAdShow takes no arguments.
                super.onShow(ad, 0, 0)
                activity.runOnUiThread {
                    onAdShow()
                }
            }

            override fun onClose(ad: Ad) {
                activity.runOnUiThread {
                    onAdFinished()
                }
            }
        }

        // A hit here is normally an ad stored by preloadInterstitialAd. The return skips the
        // network load completely.
        val poolAd = adPool.lastOrNull { it is InterstitialAd }
        if (poolAd != null) {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onAdLoaded(poolAd)
            renderer.render(poolAd, listener)
            adPool.remove(poolAd)
            return
        }

        AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
        appScope.launch {
            when (val result = loader.load(activity)) {
                is AdLoadResult.Success -> {
                    onAdLoaded(result.ad)
                    renderer.render(result.ad, listener)
                }

                is AdLoadResult.Failure -> {
                    onAdFinished()
                }
            }
        }
    }

    // Local Feed: 优先使用 pool 中的本地广告，否则加载本地广告并渲染
    fun startLocalFeedAd(
        activity: Activity,
        group: ViewGroup,
        onAdLoaded: (ad: Ad) -> Unit,
        onAdShown: (ad: Ad, width: Int, height: Int) -> Unit,
        onAdFinished: () -> Unit
    ) {
        // This method makes no SDK checks of its own. startFeedAd reaches it only after the init
        // and VIP checks have passed. The show and close bookkeeping matches the remote feed
        // listener.
        val autoRelease = getAutoRelease(activity)
        val loader = LocalFeedAdLoader()
        val renderer = LocalFeedAdRenderer(activity, group)
        val listener = object : AdListener {
            override fun onShow(ad: Ad, width: Int, height: Int) {
                onAdShown(ad, width, height)
                autoRelease.add(ad)
            }

            override fun onClose(ad: Ad) {
                onAdFinished()
                autoRelease.remove(ad)
            }
        }

        // The pool is searched for LocalFeedAd only. A FeedAd in the pool is ignored here, and the
        // reverse holds in startFeedAd.
        val poolAd = adPool.lastOrNull { it is LocalFeedAd }
        if (poolAd != null) {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onAdLoaded(poolAd)
            renderer.render(poolAd, listener)
            adPool.remove(poolAd)
            return
        }

        AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
        appScope.launch {
            when (val result = loader.load(activity)) {
                is AdLoadResult.Success -> {
                    onAdLoaded(result.ad)
                    renderer.render(result.ad, listener)
                }

                is AdLoadResult.Failure -> {
                    onAdFinished()
                }
            }
        }
    }

    fun startLocalInterstitialAd(
        activity: Activity,
        onAdLoaded: (ad: Ad) -> Unit,
        onAdShown: () -> Unit,
        onAdFinished: () -> Unit
    ) {
        // Unlike the remote interstitial path, these callbacks are called directly without
        // runOnUiThread. They therefore run on whichever thread the local renderer calls them
        // from.
        val loader = LocalInterstitialAdLoader()
        val renderer = LocalInterstitialRender(activity)
        val listener = object : AdListener {
            override fun onShow(ad: Ad, width: Int, height: Int) {
                onAdShown()
            }

            override fun onClose(ad: Ad) {
                onAdFinished()
            }
        }

        // The same pool-first rule applies: take the newest LocalInterstitialAd, render it, remove
        // it, and return without loading.
        val poolAd = adPool.lastOrNull { it is LocalInterstitialAd }
        if (poolAd != null) {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onAdLoaded(poolAd)
            renderer.render(poolAd, listener)
            adPool.remove(poolAd)
            return
        }

        AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
        appScope.launch {
            when (val result = loader.load(activity)) {
                is AdLoadResult.Success -> {
                    onAdLoaded(result.ad)
                    renderer.render(result.ad, listener)
                }

                is AdLoadResult.Failure -> {
                    onAdFinished()
                }
            }
        }
    }

    // Local Splash: 优先使用 pool 中的本地开屏广告，否则加载本地开屏广告并渲染
    fun startLocalSplashAd(
        activity: Activity,
        group: ViewGroup,
        onAdLoaded: (ad: Ad) -> Unit,
        onAdShow: () -> Unit,
        onAdFinished: () -> Unit
    ) {
        val loader = LocalSplashAdLoader()
        val renderer = LocalSplashRender(activity, group)
        val listener = object : AdListener {
            // Overriding onError means a render error also ends the flow through onAdFinished, not
            // just a load Failure or a close. The override also calls AdListener's own onError
            // first.
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                activity.runOnUiThread {
                    onAdFinished()
                }
            }

            override fun onShow(ad: Ad, width: Int, height: Int) {
                // The size is forwarded as 0, 0. The remote splash listener below passes the real
                // width and height instead.
                super.onShow(ad, 0, 0)
                activity.runOnUiThread {
                    onAdShow()
                }
            }

            override fun onClose(ad: Ad) {
                activity.runOnUiThread {
                    onAdFinished()
                }
            }
        }

        // A hit here renders synchronously into group. A miss loads on appScope, so its render
        // happens later on the main dispatcher.
        val poolAd = adPool.lastOrNull { it is LocalSplashAd }
        if (poolAd != null) {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onAdLoaded(poolAd)
            renderer.render(poolAd, listener)
            adPool.remove(poolAd)
            return
        }

        AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
        appScope.launch {
            when (val result = loader.load(activity)) {
                is AdLoadResult.Success -> {
                    onAdLoaded(result.ad)
                    renderer.render(result.ad, listener)
                }

                is AdLoadResult.Failure -> {
                    onAdFinished()
                }
            }
        }
    }

    // Splash 广告：优先使用 pool 中的广告，否则加载广告，并设置渲染回调
    fun startSplashAd(
        activity: Activity,
        adContainer: ViewGroup,
        withBottomTipLayout: Boolean,
        onAdLoaded: (ad: Ad) -> Unit,
        onAdShow: () -> Unit,
        onAdFinished: () -> Unit
    ) {
        // The init check comes first, then VIP, then mode. onAdFinished is the only callback on
        // each early exit, and onAdLoaded never runs in those cases.
        if (!AdSdk.isInitialized()) {
            AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onAdFinished()
            return
        }

        if (AdSdk.isVip()) {
            AdLogger.log("CJAdSdk.AdLoad", "load splash ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }

        // In non-normal mode the same container and callbacks are handed to startLocalSplashAd.
        // withBottomTipLayout is not passed on there.
        if (!AdSdk.isNormalMode()) {
            AdLogger.log("CJAdSdk.AdLoad", "in black mode, start to load local SplashAd")
            startLocalSplashAd(
                activity = activity,
                group = adContainer,
                onAdLoaded = onAdLoaded,
                onAdShow = onAdShow,
                onAdFinished = onAdFinished
            )
            return
        }

        // Only the loader receives withBottomTipLayout and the container. The renderer gets just
        // the container, and both use the same adContainer.
        val loader = RemoteSplashAdLoader(withBottomTipLayout, adContainer)
        val renderer = RemoteSplashAdRenderer(adContainer)
        // All three listener paths end by posting onAdFinished to the UI thread: a render error, a
        // close, and (in the Failure branch below) a failed load.
        val listener = object : AdListener {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                activity.runOnUiThread {
                    onAdFinished()
                }
            }

            override fun onShow(ad: Ad, width: Int, height: Int) {
                super.onShow(ad, width, height)
                activity.runOnUiThread {
                    onAdShow()
                }
            }

            override fun onClose(ad: Ad) {
                activity.runOnUiThread {
                    onAdFinished()
                }
            }
        }

        // Only ads of type SplashAd match here, so local splash ads in the pool are never used by
        // the remote path.
        val poolAd = adPool.lastOrNull { it is SplashAd }
        if (poolAd != null) {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onAdLoaded(poolAd)
            renderer.render(poolAd, listener)
            adPool.remove(poolAd)
            return
        }

        AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")

        // This launches on the process scope, not the Activity's scope. If the Activity is
        // finished before the load completes, the ad is still rendered into adContainer.
        appScope.launch {
            when (val result = loader.load(activity)) {
                is AdLoadResult.Success -> {
                    onAdLoaded(result.ad)
                    renderer.render(result.ad, listener)
                }

                is AdLoadResult.Failure -> {
                    // A failed load calls onAdFinished directly, without runOnUiThread. This
                    // coroutine already runs on the main dispatcher.
                    onAdFinished()
                }
            }
        }
    }
}
