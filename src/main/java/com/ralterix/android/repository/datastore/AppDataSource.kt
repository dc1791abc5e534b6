/*
 * Declares one suspending call that returns the device ID as a string.
 */
package com.ralterix.android.repository.datastore

interface AppDataSource {
    suspend fun getDeviceId(): String
}
