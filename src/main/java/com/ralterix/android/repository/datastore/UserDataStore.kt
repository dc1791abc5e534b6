package com.ralterix.android.repository.datastore

import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.network.api.model.UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * The stored login: its token, the user it belongs to and whether it is a guest's.
 */
interface UserDataStore {
    val tokenFlow: Flow<String?>
    val userInfoFlow: Flow<UserInfo?>
    fun observeLoginResponse(): Flow<LoginResponse?>
    /**
     * guestLogin is stored with the response and is what isGuest later returns for this login.
     */
    suspend fun saveLoginResponse(response: LoginResponse, guestLogin: Boolean)
    /**
     * Returns null when no login was ever saved.
     */
    fun isGuest(): Boolean?
    suspend fun updateMobile(phone: String?)
    suspend fun clearAll()
}
