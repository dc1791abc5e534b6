package com.ralterix.android.repository.network

import app.util.AppLogger
import com.google.gson.Gson
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.api.ApiResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

/**
 * Wraps a suspending API call so every failure, HTTP or not, comes back as NetworkResult.Failure
 * instead of throwing.
 */
class ResultFlowTransformer : KoinComponent {

    private val gson by inject<Gson>()
    private val userDataStore by inject<UserDataStore>()
    private val scope by inject<CoroutineScope>()

    /**
     * 处理各种接口返回情况
     */
    suspend fun <T, R> asResult(
        networkCall: suspend () -> ApiResponse<T>,
        onSuccess: suspend (ApiResponse<T>) -> Unit = {},
        mapper: (T) -> R,
        coroutineContext: CoroutineDispatcher = Dispatchers.IO
    ): NetworkResult<R> =
        withContext(coroutineContext) {
            try {
                val response = networkCall()
                // onSuccess runs in the injected scope, so it outlives this call and its failure
                // never reaches the catch below.
                scope.launch { onSuccess(response) }
                NetworkResult.Success(mapper(response.data))
            } catch (e: Throwable) {
                // Catching Throwable also swallows CancellationException, so a cancelled caller
                // gets a Failure result.
                handleException(e)
            }
        }

    private suspend fun <T> handleException(e: Throwable): NetworkResult<T> {
        AppLogger.logError("Network", e)
        return if (e is HttpException) {
            when (e.code()) {
                // 403 时清除本地用户信息
                403 -> {
                    // A 403 clears the stored user before returning, so later reads see no
                    // logged-in user.
                    userDataStore.clearAll()
                    NetworkResult.Failure(BusinessException(-100, e.message))
                }
                // 其他httpException
                else -> {
                    // Non-403 errors try to parse the error body as ApiResponse; a missing body,
                    // or one that isn't such JSON, falls back to code -100 with the exception message.
                    val apiResponse = e.response()
                        ?.errorBody()
                        ?.let { runCatching { gson.fromJson(it.charStream(), ApiResponse::class.java) }.getOrNull() }
                    apiResponse?.run {
                        NetworkResult.Failure(BusinessException(code, msg))
                    } ?: NetworkResult.Failure(BusinessException(-100, e.message))
                }
            }
        } else {
            NetworkResult.Failure(BusinessException(-100, e.message))
        }
    }
}
