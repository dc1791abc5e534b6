/*
 * Supplies app identity for the AppInfo interface: client and project ids read once from Koin
 * properties, a fixed version string, and the localized app name.
 */
package com.ralterix.android.wmoney.ad

import android.content.Context
import appinfo.AppInfo
import com.ralterix.android.wmoney.R
import org.koin.core.component.KoinComponent

class AppInfoProvider(private val context: Context) : AppInfo, KoinComponent {

    /**
     * Read once at construction. A missing Koin property gives an empty string.
     */
    override val appClient: String = getKoin().getProperty("appClient", "")
    override val projectId: String = getKoin().getProperty("projectId", "")

    override val version: String
        get() = "1.0.1"

    override val appName: String
        get() = context.resources.getString(R.string.app_name)
}
