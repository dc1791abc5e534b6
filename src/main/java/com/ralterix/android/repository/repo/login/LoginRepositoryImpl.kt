/*
 * Wraps each LoginService call in ResultFlowTransformer.asResult, which receives the network call,
 * an optional onSuccess step and a mapper, and returns its result. Every mapper here passes the
 * response through unchanged. Login replies are saved in UserDataStore, which also backs the token
 * and login-state flows, so phone login, guest login, unregister and logout all change what those
 * flows emit. Koin's inject resolves each dependency lazily, on first use.
 */
package com.ralterix.android.repository.repo.login

import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.ResultFlowTransformer
import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.network.api.service.LoginService
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class LoginRepositoryImpl : LoginRepository, KoinComponent {

    private val loginService: LoginService by inject()
    private val dataStore: UserDataStore by inject()
    private val authTransformer: ResultFlowTransformer by inject()

    /**
     * Without a qualifier, Koin resolves each of these transformers by type alone.
     */
    private val goodsTransformer: ResultFlowTransformer by inject()

    private val orderTransformer: ResultFlowTransformer by inject()

    private val createOrderTransformer: ResultFlowTransformer by inject()

    /**
     * Only requests the code; no onSuccess is given, so nothing is stored.
     */
    override suspend fun sendVerifyCode(phoneNumber: String) =
        authTransformer.asResult(
            networkCall = { loginService.sendVerifyCode(phoneNumber) },
            mapper = { it },
        )

    /**
     * Calls phoneRegister, and the reply is saved with guestLogin = false only on success, so a
     * failed login leaves earlier stored state in place.
     */
    override suspend fun phoneLogin(
        phoneNumber: String,
        verifyCode: String
    ) = authTransformer.asResult(
        networkCall = {
            loginService.phoneRegister(
                phoneNumber,
                verifyCode,
            )
        },
        onSuccess = { response ->
            dataStore.saveLoginResponse(response.data, guestLogin = false)
        },
        mapper = { it },
    )


    /**
     * Sends an empty parameter map.
     */
    override suspend fun getGoods() =
        goodsTransformer.asResult(
            networkCall = { loginService.getGoods(emptyMap()) },
            mapper = { it },
        )

    /**
     * The reply is stored with guestLogin = true, which is what sets it apart from the state
     * phoneLogin saves.
     */
    override suspend fun guestLogin() =
        authTransformer.asResult(
            networkCall = { loginService.guestRegister("") },
            onSuccess = { response ->
                dataStore.saveLoginResponse(response.data, guestLogin = true)
            },
            mapper = { it },
        )

    override suspend fun getOrder() =
        orderTransformer.asResult(
            networkCall = { loginService.getOrder(emptyMap()) },
            mapper = { it },
        )

    /**
     * Goes through authTransformer, but stores nothing.
     */
    override suspend fun payment(
        orderNo: String,
        payType: String,
    ) =
        authTransformer.asResult(
            networkCall = { loginService.payment(orderNo, payType) },
            mapper = { it },
        )

    /**
     * Stored data is cleared only after the server accepts the unregister call.
     */
    override suspend fun unregister() =
        authTransformer.asResult(
            networkCall = { loginService.unregister(emptyMap()) },
            onSuccess = {
                dataStore.clearAll()
            },
            mapper = { it },
        )

    /**
     * Clears local state without any network call, unlike unregister.
     */
    override suspend fun logout() {
        dataStore.clearAll()
    }

    /**
     * Emits the token held in dataStore, or null when none is stored.
     */
    override fun tokenFlow(): Flow<String?> = dataStore.tokenFlow

    override fun observeLoginState(): Flow<LoginResponse?> {
        return dataStore.observeLoginResponse()
    }

    /**
     * Passes the arguments in order to loginService.getCreateOrder; payType is an Int here, while
     * payment takes it as a String.
     */
    override suspend fun getCreateOrder(
        productId: String,
        mobile: String,
        payType: Int
    ) =
        createOrderTransformer.asResult(
            networkCall = {
                loginService.getCreateOrder(
                    productId,
                    mobile,
                    payType
                )
            },
            mapper = { it },
        )


}
