/*
 * Builds the parameter map for each ad backend request and passes the service call to
 * ResultTransformer. The two ad switch loaders go through transformFlow, and every other method
 * goes through the suspending transform. Values come from AdLocalCache and AdConfigCache, and
 * device facts come from EnvChecker, ChargingChecker and CpuDataNativeProvider using
 * AdSdk.context. All of these are read inside the lambdas handed to ResultTransformer, not when
 * the repository is constructed. The service is obtained lazily, so callers must fill the caches
 * before a call if they want real values sent.
 */
package com.ralterix.android.ad.repository.impl

import api.AdService
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.network.ResultTransformer
import com.ralterix.android.ad.repository.AdRepository
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.toFlag
import com.ralterix.android.sysinfo.CpuDataNativeProvider
import device.ChargingChecker
import device.EnvChecker

internal class AdRepositoryImpl : AdRepository {
    /**
     * Kotlin's default lazy mode is synchronized, so AdServiceInitializer runs at most once and
     * concurrent first callers share that one instance.
     */
    private val adService: AdService by lazy(AdServiceInitializer)

    /**
     * Sends the cached oaid together with businessId and the full set of device checks.
     * loadAdSwitchV5 builds the same keys, and reportSysInfo does too until its flag is set.
     */
    override fun loadAdSwitchV4() = ResultTransformer.transformFlow(
        {
            adService.loadAdSwitchV4(
                buildMap<String, String> {
                    put("oaid", AdLocalCache.oaid)
                    put("businessId", AdConfigCache.businessId)
                    put("cpuName", CpuDataNativeProvider.cpuName)
                    // Each boolean check is turned into a string through toFlag, because the map
                    // only holds String values.
                    put("isRooted", EnvChecker.isRooted().toFlag())
                    // The charging state is read once so that isCharging and chargingType describe
                    // the same snapshot, not two separate readings.
                    val chargingState = ChargingChecker.getChargingState(AdSdk.context)
                    put("isCharging", chargingState.isCharging().toFlag())
                    put("chargingType", chargingState.chargingType().toString())
                    put("adbEnabled", EnvChecker.isAdbEnabled(AdSdk.context).toFlag())
                    put("hasSimCard", EnvChecker.hasSimCard(AdSdk.context).toFlag())
                    put("hasVpn", EnvChecker.hasVpn(AdSdk.context).toFlag())
                    put("hasProxy", EnvChecker.hasProxy(AdSdk.context).toFlag())
                    // 设备检测 end
                }
            )
        }
    )

    /**
     * Matches loadAdSwitchV4 key for key, except that oaid comes from the caller and not from
     * AdLocalCache.
     */
    override fun loadAdSwitchV5(oaid: String) = ResultTransformer.transformFlow(
        {
            adService.loadAdSwitchV5(
                buildMap<String, String> {
                    put("oaid", oaid)
                    put("businessId", AdConfigCache.businessId)
                    put("cpuName", CpuDataNativeProvider.cpuName)
                    put("isRooted", EnvChecker.isRooted().toFlag())
                    val chargingState = ChargingChecker.getChargingState(AdSdk.context)
                    put("isCharging", chargingState.isCharging().toFlag())
                    put("chargingType", chargingState.chargingType().toString())
                    put("adbEnabled", EnvChecker.isAdbEnabled(AdSdk.context).toFlag())
                    put("hasSimCard", EnvChecker.hasSimCard(AdSdk.context).toFlag())
                    put("hasVpn", EnvChecker.hasVpn(AdSdk.context).toFlag())
                    put("hasProxy", EnvChecker.hasProxy(AdSdk.context).toFlag())
                    // 设备检测 end
                }
            )
        }
    )

    /**
     * isBlack is converted inline to "1" or "0", and blackType and businessId are sent as they are
     * stored in AdConfigCache.
     */
    override suspend fun updateBlackId() = ResultTransformer.transform(
        {
            adService.updateBlackId(
                hashMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "businessId" to AdConfigCache.businessId,
                    "blackType" to AdConfigCache.blackType,
                    "isBlack" to if (AdConfigCache.isBlack) "1" else "0",
                )
            )
        }
    )

    override suspend fun loadRandomSplash() = ResultTransformer.transform(
        {
            // Sends a fresh empty map, so the request carries no parameters. The feed loader,
            // insert loader and loop config loader follow the same pattern.
            adService.loadRandomSplash(hashMapOf())
        }
    )

    override suspend fun loadRandomInsert() = ResultTransformer.transform(
        {
            adService.loadRandomInsert(hashMapOf())
        }
    )

    override suspend fun loadRandomFeed() = ResultTransformer.transform(
        {
            adService.loadRandomFeed(hashMapOf())
        }
    )

    override suspend fun loadAdLoopConfig() = ResultTransformer.transform(
        {
            adService.loadAdLoopConfig(hashMapOf())
        }
    )

    override suspend fun reportSysInfo() = ResultTransformer.transform(
        {
            adService.reportSysInfo(
                buildMap<String, String> {
                    // oaid and businessId are always present, whatever the state of the
                    // sysInfoReported flag.
                    put("oaid", AdLocalCache.oaid)
                    put("businessId", AdConfigCache.businessId)
                    // Device details are only sent while the system info has not been reported yet
                    if (!AdLocalCache.sysInfoReported) {
                        put("cpuName", CpuDataNativeProvider.cpuName)
                        put("isRooted", EnvChecker.isRooted().toFlag())
                        val chargingState = ChargingChecker.getChargingState(AdSdk.context)
                        put("isCharging", chargingState.isCharging().toFlag())
                        put("chargingType", chargingState.chargingType().toString())
                        put("adbEnabled", EnvChecker.isAdbEnabled(AdSdk.context).toFlag())
                        put("hasSimCard", EnvChecker.hasSimCard(AdSdk.context).toFlag())
                        put("hasVpn", EnvChecker.hasVpn(AdSdk.context).toFlag())
                        put("hasProxy", EnvChecker.hasProxy(AdSdk.context).toFlag())
                        // 设备检测 end
                    }
                }
            )
        }
    )

    /**
     * Uses the oaid argument and not the cached one, and sends totalCpm as its decimal string
     * form.
     */
    override suspend fun launchApp(oaid: String) = ResultTransformer.transform(
        {
            adService.launchApp(
                hashMapOf(
                    "oaid" to oaid,
                    "totalCpm" to AdLocalCache.totalCpm.toString()
                )
            )
        }
    )

    override suspend fun reportCpm(
        platformId: String,
        cpm: Int,
        adPositionType: ReportHelper.AdPositionType
    ) = ResultTransformer.transform(
        {
            // customerId is fixed at "0" and adPosition is taken from the enum's posId. A cpm of
            // 150 is sent as "150".
            adService.reportCpm(
                hashMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "customerId" to "0",
                    "cpm" to cpm.toString(),
                    "adNetworkPlatformId" to platformId,
                    "adPosition" to adPositionType.posId
                )
            )
        }
    )

    override suspend fun reportAdEvent(
        requestId: String,
        eventType: ReportHelper.AdEventType,
        platformId: String,
        adPosition: ReportHelper.AdPositionType,
        cpm: Int,
        errorCode: String
    ) = ResultTransformer.transform(
        {
            // Carries the same fields as reportCpm plus eventType, requestId and errorCode. The
            // event code is the enum's eventType property turned into text, and errorCode is
            // passed through unchanged.
            adService.reportAdEvent(
                hashMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "customerId" to "0",
                    "cpm" to cpm.toString(),
                    "adNetworkPlatformId" to platformId,
                    "adPosition" to adPosition.posId,
                    "eventType" to eventType.eventType.toString(),
                    "requestId" to requestId,
                    "errorCode" to errorCode
                )
            )
        }
    )

    override suspend fun reportAccessCpm() = ResultTransformer.transform(
        {
            // reportAccessCpm, reportActive and reportReactive all call reportUserAction with
            // identical maps. They differ only in the eventType literal, which is "4", "2" or "3".
            adService.reportUserAction(
                hashMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "eventType" to "4",
                    "totalCpm" to AdLocalCache.totalCpm.toString()
                )
            )
        }
    )

    override suspend fun reportActive() = ResultTransformer.transform(
        {
            // Sends the same cached oaid and totalCpm as reportAccessCpm, with eventType "2".
            adService.reportUserAction(
                hashMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "eventType" to "2",
                    "totalCpm" to AdLocalCache.totalCpm.toString()
                )
            )
        }
    )

    override suspend fun reportReactive() = ResultTransformer.transform(
        {
            // Again identical apart from eventType "3", so changing the keys here means changing
            // all three user action reports together.
            adService.reportUserAction(
                hashMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "eventType" to "3",
                    "totalCpm" to AdLocalCache.totalCpm.toString()
                )
            )
        }
    )
}
