package adconfig

import ads.AdDelegate
import ads.AdPlaceholder
import appinfo.AppInfo
import channel.ChannelInfo
import com.ralterix.android.ad.core.splash.SplashAdView

/**
 * What the app hands the ad library at start: its ad ids, channel, app info, splash view and the
 * settings of its ad services.
 */
class AdSdkConfig(
    val adConfig: AdDelegate,
    val adStore: ChannelInfo,
    val adTracker: AppInfo,
    val splashAd: SplashAdView,
    val adPolicy: AdPlaceholder,
    val certPem: String,
    val umengSecretKey: String,
    val disableReward: Boolean,
    val singleListTopFrequency: Long,
    val singleListBottomFrequency: Long,
    val accountOutsideTopFrequency: Long,
    val accountOutsideTimeTopFrequency: Long,
)
