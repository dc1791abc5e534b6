/*
 * Keeps the logged-in user's id, token, profile fields and guest flag in a Preferences DataStore
 * and exposes them as flows. saveLoginResponse writes every field in one edit, and the flows
 * rebuild their objects on each DataStore emission. An absent user id means no user, so after
 * clearAll both user flows emit null. isGuest reads the current flag synchronously.
 */
package com.ralterix.android.repository.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.network.api.model.UserInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * 用户信息的 Preferences DataStore 实现
 */
class UserDataStoreImpl(context: Context) : UserDataStore {

    companion object {
        /**
         * The delegate keeps one DataStore per process for this file name, and holding it in the
         * companion shares it across instances, since two active DataStores on the same file make
         * DataStore throw.
         */
        private val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(name = "com.cssq.dataStore.userDataStore")

        // --- 声明所有 Key ---
        private val userIdKey = intPreferencesKey("userId") // 注意 Key 的类型
        private val tokenKey = stringPreferencesKey("token")
        private val nicknameKey = stringPreferencesKey("nickname")
        private val avatarKey = stringPreferencesKey("avatar")
        private val mobileKey = stringPreferencesKey("mobile")
        private val guestKey = booleanPreferencesKey("isGuest")

        val mmkvIdKey = "keyMMkvID"
    }

    val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    private val dataStore: DataStore<Preferences> = context.userDataStore

    override val tokenFlow: Flow<String?>
        get() = dataStore.data
            .map { preferences -> preferences[tokenKey] }

    override val userInfoFlow: Flow<UserInfo?>
        get() = dataStore.data.map { preferences ->
            val userId = preferences[userIdKey]
            // The user id alone decides presence: a stored token or profile without an id still
            // yields null.
            if (userId == null) {
                null
            } else {
                // A missing guest flag counts as a guest, and profile fields read as empty strings
                // rather than null once saveLoginResponse has run.
                UserInfo(
                    id = userId,
                    avatar = preferences[avatarKey],
                    nickname = preferences[nicknameKey],
                    mobile = preferences[mobileKey],
                    isGuest = preferences[guestKey] ?: true,
                )
            }
        }

    /**
     * Unlike userInfoFlow, this carries the token, which becomes an empty string when absent, and
     * has no guest flag.
     */
    override fun observeLoginResponse(): Flow<LoginResponse?> = dataStore.data.map { preferences ->
        preferences[userIdKey]?.let { userId ->
            LoginResponse(
                id = userId,
                avatar = preferences[avatarKey],
                nickname = preferences[nicknameKey],
                mobile = preferences[mobileKey],
                token = preferences[tokenKey] ?: "",
            )
        }
    }

    override suspend fun clearAll() {
        dataStore.edit { preferences -> preferences.clear() }
    }

    override suspend fun saveLoginResponse(response: LoginResponse, guestLogin: Boolean) {
        mmkv.encode(mmkvIdKey, "6890321")
        // All writes in one edit commit together, so collectors never see a half-saved login.
        dataStore.edit { preferences ->
            preferences[userIdKey] = response.id
            preferences[tokenKey] = response.token
            // Null profile fields are stored as empty strings.
            preferences[nicknameKey] = response.nickname ?: ""
            preferences[avatarKey] = response.avatar ?: ""
            preferences[mobileKey] = response.mobile ?: ""
            preferences[guestKey] = guestLogin
        }
    }

    override fun isGuest(): Boolean? {
        // Blocks the calling thread until the first DataStore read completes; returns null if the
        // flag was never saved.
        return runBlocking {
            dataStore.data.map { preferences -> preferences[guestKey] }.first()
        }
    }

    override suspend fun updateMobile(phone: String?){
        mmkv.encode(mmkvIdKey, phone)
        // A null phone is stored as an empty string.
        dataStore.edit { preferences ->
            preferences[mobileKey] = phone ?: ""
        }
    }
}
