/*
 * Declares the account and purchase calls a screen uses: the saved login and its token as flows,
 * phone or guest login, logout and account removal, goods, orders, order creation, payment and
 * sending a verify code. Each network call suspends and returns a NetworkResult, so callers branch
 * on Success or Failure. logout returns nothing.
 */
package com.ralterix.android.repository.repo.login

import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.network.api.model.CreateOrderResponse
import com.ralterix.android.repository.network.api.model.GoodsResponse
import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.network.api.model.OrderResponse
import com.ralterix.android.repository.network.api.model.PayResponse
import kotlinx.coroutines.flow.Flow

interface LoginRepository {
    fun observeLoginState(): Flow<LoginResponse?>
    fun tokenFlow(): Flow<String?>
    suspend fun logout()
    suspend fun phoneLogin(phoneNumber: String, verifyCode: String): NetworkResult<LoginResponse>
    suspend fun guestLogin(): NetworkResult<LoginResponse>
    suspend fun getGoods(): NetworkResult<GoodsResponse>
    suspend fun getOrder(): NetworkResult<OrderResponse>
    suspend fun unregister(): NetworkResult<LoginResponse>
    suspend fun getCreateOrder(productId: String, mobile: String, payType: Int): NetworkResult<CreateOrderResponse>
    suspend fun payment(orderNo: String, payType: String): NetworkResult<PayResponse>
    suspend fun sendVerifyCode(phoneNumber: String): NetworkResult<Any?>
}
