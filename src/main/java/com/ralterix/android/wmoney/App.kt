/*
 * Starts the app: onCreate starts Koin with the Android context, three property files and
 * appModule, then runs AppInitial.init. It also hands Coil the ImageLoader held in Koin.
 */
package com.ralterix.android.wmoney

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class App: Application(), ImageLoaderFactory, KoinComponent {
    /**
     * These fields are lazy, so they resolve from Koin on first use and must not be read before
     * startKoin runs in onCreate.
     */
    private val appInitial: AppInitial by inject()
    private val imageLoader: ImageLoader by inject()

    override fun newImageLoader(): ImageLoader {
        return imageLoader
    }
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidLogger(Level.DEBUG)
            androidContext(this@App)
            // Values from these files back getProperty lookups, such as umengKey in AdInitial.
            androidFileProperties("ad.properties")
            androidFileProperties("project.properties")
            androidFileProperties("host.properties")
            modules(appModule)
        }
        // Must come after startKoin, because this first access resolves appInitial from the
        // container.
        appInitial.init(this)
    }
}
