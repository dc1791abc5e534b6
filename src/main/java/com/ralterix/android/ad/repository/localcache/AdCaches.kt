/*
 * Holds the ad switch in memory, what the library stores on the device, and the hours in which a
 * house splash may load. The device values read SharedPreferences through AdSdk.context on every
 * access, so AdSdk.init must run first.
 */
package com.ralterix.android.ad.repository.localcache

import android.content.Context
import api.AdLoopConfigBean
import api.AdSwitchBean
import com.ralterix.android.ad.core.AdSdk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Calendar
import java.util.UUID

/**
 * The ad switch the server last sent, for this run of the app.
 */
object AdConfigCache {
    private val businessIdState = MutableStateFlow("")
    val businessIdFlow: StateFlow<String> = businessIdState
    val businessId: String get() = businessIdState.value
    var blackType: String = ""
        private set
    var isBlack: Boolean = false
        private set
    var isVip: Boolean = false
        private set

    /**
     * Null ids and types become empty strings; until the first update the mode is normal, as both
     * flags start false.
     */
    fun update(bean: AdSwitchBean) {
        blackType = bean.blackType.orEmpty()
        isBlack = bean.isBlack
        isVip = bean.isVip
        businessIdState.value = bean.businessId.orEmpty()
    }
}

/**
 * What the ad library keeps on the device between runs.
 */
object AdLocalCache {
    private val prefs get() = AdSdk.context.getSharedPreferences("ad_local_cache", Context.MODE_PRIVATE)

    /**
     * Made and stored on the first read, then returned from storage each time after.
     */
    val oaid: String
        get() = prefs.getString("oaid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("oaid", it).apply()
        }

    var sysInfoReported: Boolean
        get() = prefs.getBoolean("sysInfoReported", false)
        set(value) = prefs.edit().putBoolean("sysInfoReported", value).apply()

    var totalCpm: Long
        get() = prefs.getLong("totalCpm", 0L)
        set(value) = prefs.edit().putLong("totalCpm", value).apply()

    var isPrivacyAgree: Boolean
        get() = prefs.getBoolean("isPrivacyAgree", false)
        set(value) = prefs.edit().putBoolean("isPrivacyAgree", value).apply()
}

/**
 * The hours in which the house splash may play, as the server's loop config sets them.
 */
object AdLoopPlayCache {
    var config: AdLoopConfigBean? = null

    fun canLoadLocalSplash(): Boolean {
        val config = config ?: return true
        // The hour is read in the device's time zone.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Start is inclusive and end exclusive: with 8 and 22, hours 8 to 21 pass and 22 fails; a
        // start at or after the end lets no hour pass.
        return hour >= config.startHour && hour < config.endHour
    }
}
