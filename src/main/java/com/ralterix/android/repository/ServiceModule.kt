/*
 * Registers LoginService as a Koin single built from the container's Retrofit, so the service
 * shares its base URL and client.
 */
package com.ralterix.android.repository

import com.ralterix.android.repository.network.api.service.LoginService
import org.koin.core.module.Module
import retrofit2.Retrofit

internal object ServiceModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<LoginService> {
            get<Retrofit>().create(LoginService::class.java)
        }
    }
}
