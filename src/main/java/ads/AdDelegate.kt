package ads

/**
 * The app's ad unit ids, which the ad library loads its ads with.
 */
interface AdDelegate {
    fun getAppId(): String
    fun getSplashAdId(): String
    fun getFeedAdId(): String
    /**
     * RemoteInterstitialAdLoader uses this id unless full screen is asked for, then the next one.
     */
    fun getInterstitialAdId(): String
    fun getInterstitialFullAdId(): String
    fun getRewardAdId(): String
    fun getAdInterval(): Long
}

/**
 * Marks the app's ad placeholder; the library asks nothing of it.
 */
interface AdPlaceholder
