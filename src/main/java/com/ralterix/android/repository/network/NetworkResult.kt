package com.ralterix.android.repository.network

/**
 * The outcome of an API call: the mapped payload, or the failure a screen can show.
 */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    /**
     * Failure carries no payload, so as NetworkResult<Nothing> it fits any T.
     */
    data class Failure(val exception: BusinessException) : NetworkResult<Nothing>()
}
