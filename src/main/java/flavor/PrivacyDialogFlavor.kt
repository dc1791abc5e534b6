/*
 * Gives implementers the app's ConfigStore settings object by default.
 */
package flavor

import config.ConfigStore

interface PrivacyDialogFlavor {
    fun getConfig(): ConfigStore = ConfigStore
}
