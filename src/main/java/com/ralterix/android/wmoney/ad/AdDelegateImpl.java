/*
 * Supplies the ad layer with an app id and ad unit ids read once from the ConfigStore that the
 * PrivacyDialogFlavor default provides. The values are read when the object is created, so later
 * config changes are not seen by this instance.
 */
package com.ralterix.android.wmoney.ad;

import ads.AdDelegate;
import config.ConfigStore;
import flavor.PrivacyDialogFlavor;

public final class AdDelegateImpl implements AdDelegate, PrivacyDialogFlavor {


    /**
     * Field initializers run during construction and call getConfig(), so the config store must be
     * ready before this class is created. Each lookup passes an empty string as its fallback.
     */
    public final String appId = (String) getConfig().get("appId", "");
    public final String interstitialFullAd = (String) getConfig().get("interstitialFullAd", "");
    public final String splashAd = (String) getConfig().get("splashAd", "");
    public final String feedAd = (String) getConfig().get("feedAd", "");
    public final String rewardAd = (String) getConfig().get("rewardAd", "");

    @Override
    public String getRewardAdId() {
        return this.rewardAd;
    }

    @Override
    public String getInterstitialAdId() {
        return this.interstitialFullAd;
    }

    @Override
    public String getAppId() {
        return this.appId;
    }

    @Override
    public String getSplashAdId() {
        return this.splashAd;
    }

    @Override
    public String getFeedAdId() {
        return this.feedAd;
    }

    /**
     * Returns the same field as getInterstitialAdId, so both interstitial kinds share one
     * configured unit id.
     */
    @Override
    public String getInterstitialFullAdId() {
        return this.interstitialFullAd;
    }

    @Override
    public long getAdInterval() {
        // A fixed zero is returned instead of a configured value.
        return 0L;
    }

    // Delegates to the interface's default implementation
    @Override
    public ConfigStore getConfig() {
        return PrivacyDialogFlavor.DefaultImpls.getConfig(this);
    }
}
