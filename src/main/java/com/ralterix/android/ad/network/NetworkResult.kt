package com.ralterix.android.ad.network

import api.AdResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

sealed class NetworkResult<out T> {
    class Success<out T>(val data: T) : NetworkResult<T>()
    class Failure(val error: AdNetworkError) : NetworkResult<Nothing>()
}

class AdNetworkError(val errorCode: Int, val errorMessage: String?)

/**
 * Runs an ad server call off the main thread. A reply with code 200 is a success and is handed to
 * onSuccess; any other code or a failed call becomes a Failure.
 */
object ResultTransformer {
    private const val CODE_SUCCESS = 200

    suspend fun <T> transform(
        block: suspend () -> AdResponse<T>,
        onSuccess: suspend (T) -> Unit = {},
    ): NetworkResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = block()
            if (response.code == CODE_SUCCESS) {
                // onSuccess runs before the result is returned, on the IO dispatcher.
                onSuccess(response.data)
                NetworkResult.Success(response.data)
            } else {
                NetworkResult.Failure(AdNetworkError(response.code, response.msg))
            }
        } catch (e: Exception) {
            // Any exception thrown by the call, including a parse failure, becomes code -1 with
            // its message.
            NetworkResult.Failure(AdNetworkError(-1, e.message))
        }
    }

    /**
     * Cold: the call is made each time the flow is collected, and it emits exactly once.
     */
    fun <T> transformFlow(
        block: suspend () -> AdResponse<T>,
        onSuccess: suspend (T) -> Unit = {},
    ): Flow<NetworkResult<T>> = flow { emit(transform(block, onSuccess)) }
}
