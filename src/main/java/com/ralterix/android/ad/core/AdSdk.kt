package com.ralterix.android.ad.core

import adconfig.AdSdkConfig
import android.app.Application
import android.content.Context
import android.widget.ImageView
import api.LocalFeedBean
import com.bumptech.glide.Glide
import com.ralterix.android.ad.network.NetworkResult
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.net.URL

/**
 * The ad library's entry point. init loads the ad switch from the ad server, which decides the
 * mode: normal (network ads), black (house ads) or VIP (no ads). The library counts as initialised
 * once the switch has been asked for.
 */
object AdSdk {
    private const val SDK_VERSION = "1.0.0"

    /**
     * Written by the init coroutine on an IO thread and read from others.
     */
    @Volatile
    private var initialized = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    lateinit var context: Context
        private set
    lateinit var config: AdSdkConfig
        private set

    /**
     * Calling init again resets initialized until the new switch has been asked for.
     */
    fun init(application: Application, config: AdSdkConfig) {
        initialized = false
        context = application
        this.config = config
        // Switch and loop config come first; the reports run after initialized is set, so they
        // don't hold up the ready flag.
        scope.launch {
            val repository = Repositories.adRepository
            (repository.loadAdSwitchV4().first() as? NetworkResult.Success)?.let { AdConfigCache.update(it.data) }
            (repository.loadAdLoopConfig() as? NetworkResult.Success)?.let { AdLoopPlayCache.config = it.data }
            // Set even when both requests failed; the caches then keep their defaults: normal mode
            // and no hour limit.
            initialized = true
            // The flag is stored only on success.
            if (repository.reportSysInfo() is NetworkResult.Success) AdLocalCache.sysInfoReported = true
            // Reads the stored device id, or creates and stores one.
            repository.launchApp(AdLocalCache.oaid)
        }
    }

    fun isInitialized(): Boolean = initialized

    /**
     * Normal and VIP aren't exclusive: a VIP that isn't black still counts as normal.
     */
    fun isNormalMode(): Boolean = !AdConfigCache.isBlack

    fun isBlack(): Boolean = AdConfigCache.isBlack

    fun isVip(): Boolean = AdConfigCache.isVip

    fun sdkVersion(): String = SDK_VERSION

    /**
     * Downloads a local feed ad's image: the main one, or the top one. Blocks; call it off the main
     * thread.
     */
    fun loadImage(bean: LocalFeedBean, main: Boolean = false): ByteArray? =
        (if (main) bean.url else bean.topUrl)?.let { URL(it).readBytes() }

    fun getImageLoader(): AdImageLoader = AdImageLoader

    object AdImageLoader {
        fun displayImage(image: ByteArray?, imageView: ImageView, isGif: Boolean) {
            if (image == null) return
            if (isGif) {
                Glide.with(imageView).asGif().load(image).into(imageView)
            } else {
                Glide.with(imageView).load(image).into(imageView)
            }
        }
    }
}
