/*
 * Declares the calls the ad library makes to the ad server, each answered as a NetworkResult, and
 * gives one shared implementation. The two ad switch loads return flows, and AdSdk.init takes the
 * first value of the V4 one; the rest are one-shot suspend calls.
 */
package com.ralterix.android.ad.repository

import api.AdLoopConfigBean
import api.AdSwitchBean
import api.LocalFeedBean
import api.LocalInsertBean
import api.LocalSplashBean
import com.ralterix.android.ad.network.NetworkResult
import com.ralterix.android.ad.repository.impl.AdRepositoryImpl
import kotlinx.coroutines.flow.Flow

interface AdRepository {
    fun loadAdSwitchV4(): Flow<NetworkResult<AdSwitchBean>>
    /**
     * Unlike V4, this switch load takes the device's oaid.
     */
    fun loadAdSwitchV5(oaid: String): Flow<NetworkResult<AdSwitchBean>>
    suspend fun updateBlackId(): NetworkResult<Any?>
    suspend fun loadRandomSplash(): NetworkResult<LocalSplashBean>
    suspend fun loadRandomInsert(): NetworkResult<LocalInsertBean>
    suspend fun loadRandomFeed(): NetworkResult<LocalFeedBean>
    suspend fun loadAdLoopConfig(): NetworkResult<AdLoopConfigBean>
    suspend fun reportSysInfo(): NetworkResult<Any?>
    suspend fun launchApp(oaid: String): NetworkResult<Any?>
    suspend fun reportCpm(platformId: String, cpm: Int, adPositionType: ReportHelper.AdPositionType): NetworkResult<Any?>
    /**
     * errorCode is text; ReportHelper sends "0".
     */
    suspend fun reportAdEvent(
        requestId: String, eventType: ReportHelper.AdEventType, platformId: String,
        adPosition: ReportHelper.AdPositionType, cpm: Int, errorCode: String,
    ): NetworkResult<Any?>
    suspend fun reportAccessCpm(): NetworkResult<Any?>
    suspend fun reportActive(): NetworkResult<Any?>
    suspend fun reportReactive(): NetworkResult<Any?>
}

object Repositories {
    /**
     * Built on first use and then shared by every caller.
     */
    val adRepository: AdRepository by lazy { AdRepositoryImpl() }
}
