/*
 * A Koin factory that builds Retrofit from the scope, taking the base URL from the "host" property
 * and resolving OkHttpClient and Gson as registered definitions.
 */
package com.ralterix.android.repository

import app.util.AppLogger
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitFactory : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        // Retrofit's baseUrl rejects a URL that has a path but does not end in '/'.
        val baseUrl = scope.getProperty<String>("host")
        AppLogger.logInfo("Network Retrofit base url is $baseUrl")
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(scope.get<OkHttpClient>())
            .addConverterFactory(GsonConverterFactory.create(scope.get<Gson>()))
            .build()
    }
}
