/*
 * The callbacks a renderer calls on its ad, the renderer and loader contracts, and load results.
 * Only onClose has no default: onShow and onError just log, and onAdClick does nothing.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.network.NetworkResult
import com.ralterix.android.ad.utils.AdLogger

/**
 * What a renderer reports about the ad it shows.
 */
interface AdListener {
    fun onShow(ad: Ad, width: Int, height: Int) {
        AdLogger.log("CJAdSdk.AdListener", "${ad::class.java.simpleName} shown, ${width}x$height")
    }

    fun onClose(ad: Ad)

    fun onError(code: Int, msg: String) {
        AdLogger.error("CJAdSdk.AdListener", "ad error $code: $msg")
    }

    fun onAdClick(ad: Ad) {}
}

interface AdRenderer {
    fun render(ad: Ad, renderCallback: AdListener)
}

/**
 * A load ends either in an ad or in a code and a message that may be null.
 */
sealed class AdLoadResult {
    class Success(val ad: Ad) : AdLoadResult()
    class Failure(val code: Int, val msg: String?) : AdLoadResult()
}

/** A house ad the ad server sent, as a load result. */
fun <T> NetworkResult<T>.toAdLoadResult(toAd: (T) -> Ad): AdLoadResult = when (this) {
    is NetworkResult.Success -> AdLoadResult.Success(toAd(data))
    is NetworkResult.Failure -> AdLoadResult.Failure(error.errorCode, error.errorMessage)
}

/**
 * A splash loader suspends until its ad arrives or fails.
 */
interface SplashAdLoader {
    suspend fun load(activity: Activity): AdLoadResult
}

interface PrivacyDialogListener {
    fun onExit()
    fun onAccept(afterCall: () -> Unit)
}
