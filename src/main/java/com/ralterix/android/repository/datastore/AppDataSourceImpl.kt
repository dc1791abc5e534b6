/*
 * Keeps app values in a Preferences DataStore; getDeviceId returns the stored device ID, or
 * creates a random UUID, saves it and returns it.
 */
package com.ralterix.android.repository.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.UUID

class AppDataSourceImpl(
    context: Context,
) : AppDataSource {

    companion object {

        /**
         * The delegate gives one DataStore per name for the process, since DataStore allows only
         * one active instance per file.
         */
        private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "com.cssq.dataStore.appDataStore")

        private val deviceIdKey = stringPreferencesKey("deviceId")
    }

    /**
     * The store is looked up on first use, not when the object is constructed.
     */
    private val dataStore by lazy { context.appDataStore }

    /**
     * 获取设备ID，没有生成新的
     */
    override suspend fun getDeviceId(): String {
        // first() reads only the current snapshot of the preferences, so the call does not keep
        // collecting.
        return dataStore.data
            .map { it[deviceIdKey] }
            .first()
            ?.takeIf { it.isNotBlank() }
            ?: UUID.randomUUID().toString().also { newDeviceId ->
                dataStore.edit {
                    // A blank stored value counts as missing and is overwritten, so the returned
                    // ID is never blank.
                    it[deviceIdKey] = newDeviceId
                }
            }
    }

}
