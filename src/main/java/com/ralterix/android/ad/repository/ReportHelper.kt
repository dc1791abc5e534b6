package com.ralterix.android.ad.repository

import com.ralterix.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Reports shown ads and their eCPM to the ad server without waiting for the reply.
 */
object ReportHelper {
    /**
     * posId is the string the server gets for each position.
     */
    enum class AdPositionType(val posId: String) { Splash("1"), Interstitial("2"), Full("3"), Feed("4") }

    enum class AdEventType(val eventType: Int) { AdShowed(1) }

    /**
     * A SupervisorJob, so one failed report doesn't cancel the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The SDK gives eCPM in cents as text; the server takes a whole number. */
    fun convertEcpm(ecpm: String?): Int = ecpm?.toDoubleOrNull()?.toInt() ?: 0

    fun reportEcpm(sdkName: String, position: AdPositionType, cpm: Int) {
        // Added on the calling thread before the report is sent, and kept even if the report
        // fails.
        AdLocalCache.totalCpm += cpm
        scope.launch { Repositories.adRepository.reportCpm(sdkName, cpm, position) }
    }

    fun reportEvent(adId: String, eventType: AdEventType, sdkName: String, position: AdPositionType, cpm: Int) {
        scope.launch { Repositories.adRepository.reportAdEvent(adId, eventType, sdkName, position, cpm, "0") }
    }
}
