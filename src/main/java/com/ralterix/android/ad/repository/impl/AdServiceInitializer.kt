package com.ralterix.android.ad.repository.impl

import api.AdService
import org.koin.core.context.GlobalContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the ad server's client. The ad server is the app's backend, named by its "host" setting.
 */
internal object AdServiceInitializer : () -> AdService {
    /**
     * Throws when Koin has no "host" property. Retrofit also requires the base URL to end in a
     * slash.
     */
    override fun invoke(): AdService = Retrofit.Builder()
        .baseUrl(GlobalContext.get().getProperty<String>("host")!!)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AdService::class.java)
}
