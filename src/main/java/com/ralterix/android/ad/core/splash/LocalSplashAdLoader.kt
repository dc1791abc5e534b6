/*
 * Loads a local fallback splash ad from the ad repository and maps the outcome to an AdLoadResult.
 * A time-window check in AdLoopPlayCache runs first; when it fails, the repository is never
 * called. The load suspends until the repository answers.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import com.ralterix.android.ad.core.AdLoadResult
import com.ralterix.android.ad.core.SplashAdLoader
import com.ralterix.android.ad.network.NetworkResult
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache
import com.ralterix.android.ad.utils.AdLogger

/**
 * 加载本地兜底广告
 * 不检查广告开关，
 */
class LocalSplashAdLoader : SplashAdLoader {


    override suspend fun load(activity: Activity): AdLoadResult {
        // 检查当前时间段是否可以加载本地兜底开屏广告
        if (!AdLoopPlayCache.canLoadLocalSplash()) {
            AdLogger.info("CJAdSdk.AdLoad.Feed", "local splash ad can not load this time. skip.")
            // A skipped load reports code 200 rather than an error code, so callers can tell it
            // apart from the -5 network failure.
            return AdLoadResult.Failure(200, "local splash ad can not load this time. skip.")
        }

        AdLogger.info("CJAdSdk.AdLoad.Feed", "start to local random splash ad.")
        // Success wraps the repository data in a LocalSplashAd. Failure always maps to code -5
        // with the repository message, and the repository's own errorCode appears only in the log.
        return when (val res = Repositories.adRepository.loadRandomSplash()) {
            is NetworkResult.Success -> {
                AdLogger.info("CJAdSdk.AdLoad.Feed", "local random splash ad load success.")
                AdLoadResult.Success(LocalSplashAd(res.data))
            }

            is NetworkResult.Failure -> {
                AdLogger.info(
                    "CJAdSdk.AdLoad.Feed", "local random random splash ad load failed, code ${res.error.errorCode}, " +
                            "message ${res.error.errorMessage}"
                )
                AdLoadResult.Failure(-5, res.error.errorMessage)
            }
        }
    }
}
