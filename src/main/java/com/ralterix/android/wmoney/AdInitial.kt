/*
 * Builds the ad SDK setup by gathering its parts from Koin and passing them, with fixed settings,
 * to AdSdk.init in one call. The key is read when the object is built, so Koin must already be
 * started with its property files loaded. The injected parts are only resolved when initAds builds
 * the config. initAds is called from AppInitial.init.
 */
package com.ralterix.android.wmoney

import ads.AdDelegate
import ads.AdPlaceholder
import adconfig.AdSdkConfig
import channel.ChannelInfo
import appinfo.AppInfo
import android.app.Application
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.splash.SplashAdView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AdInitial: KoinComponent {
    /**
     * Read at construction, unlike the lazy fields below; if no loaded property file defines
     * umengKey, the empty default is passed on as umengSecretKey.
     */
    private val umengKey: String = getKoin().getProperty("umengKey", "")

    /**
     * Each field is resolved lazily from Koin on first access, which happens inside initAds when
     * the config is built.
     */
    private val adConfig: AdDelegate by inject()
    private val adStore: ChannelInfo by inject()
    private val splashAd: SplashAdView by inject()
    private val adPolicy: AdPlaceholder by inject()
    private val adTracker: AppInfo by inject()


    fun initAds(application: Application) {
        // Arguments are passed by name, and each injected field goes to the parameter of the same
        // name.
        AdSdk.init(
            application, AdSdkConfig(
                adConfig = adConfig,
                adStore = adStore,
                adTracker = adTracker,
                splashAd = splashAd,
                adPolicy = adPolicy,
                certPem = "com.csszj.savemoneyshopping.cert.pem",
                umengSecretKey = umengKey,
              disableReward = false,
                singleListTopFrequency = 1751438551000L,
                singleListBottomFrequency = 1751460151000L,
                accountOutsideTopFrequency = 1677600000000L, // 2023-03-01 00:00:00 (UTC+8)
                accountOutsideTimeTopFrequency = 1677600000000L, // 2023-03-01 00:00:00 (UTC+8)
            )
        )
    }
}
