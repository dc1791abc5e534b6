package config

import org.koin.core.context.GlobalContext

/**
 * The app's settings (the property files App loads), read by key.
 */
object ConfigStore {
    /**
     * A missing key gives the default. GlobalContext.get() throws if Koin hasn't started.
     */
    fun get(key: String, default: Any): Any = GlobalContext.get().getProperty(key) ?: default
}
