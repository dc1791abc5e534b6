/*
 * Registers LoginRepositoryImpl as a single LoginRepository in the given Koin module and includes
 * the network and service modules, so their definitions load with it.
 */
package com.ralterix.android.repository

import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.repository.repo.login.LoginRepositoryImpl
import org.koin.core.module.Module

internal object RepositoryModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<LoginRepository> {
            LoginRepositoryImpl()
        }
        module.includes(networkModule, serviceModule)
    }
}
