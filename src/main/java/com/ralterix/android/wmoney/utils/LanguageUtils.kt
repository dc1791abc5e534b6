package com.ralterix.android.wmoney.utils

import com.ralterix.android.ad.utils.AdSwitch
import config.ConfigStore
import java.util.Locale

/**
 * The app's flavour switches: the home tab's style, from the homeStyle setting (new, tj, split, or
 * empty for the plain goods grid), whether the lists leave their ad slots out, and whether the
 * device speaks Chinese.
 */
object LanguageUtils {
    /**
     * Read on every call, so a changed setting applies at once. A missing one gives "", the plain
     * goods grid.
     */
    private fun homeStyle() = ConfigStore.get("homeStyle", "")

    fun isNewStyle() = homeStyle() == "new"

    fun isTjStyle() = homeStyle() == "tj"

    fun isSplitStyle() = homeStyle() == "split"

    /**
     * Only the language code is compared, so every Chinese region counts.
     */
    fun isChinese() = Locale.getDefault().language == "zh"

    /** Where no ad may show, the lists leave out their ad slots and the banner above them. */
    fun shouldHideAds() = !AdSwitch.isEnabled()
}
