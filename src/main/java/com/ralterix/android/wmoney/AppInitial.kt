/*
 * Runs startup in order: library setup, ad SDK setup, installing itself as the default
 * uncaught-exception handler, then a background guest login when no token is stored. Uncaught
 * exceptions are forwarded to the handler that was the default when this object was created.
 */
package com.ralterix.android.wmoney

import android.app.Application
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.repo.login.LoginRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import startup.LibraryInitializer

class AppInitial: KoinComponent, Thread.UncaughtExceptionHandler {
    private val coroutineScope: CoroutineScope by inject()
    private val loginRepository: LoginRepository by inject()
    private val userDataStore: UserDataStore by inject()
    private val adInitial: AdInitial by inject()
    /**
     * Captured at construction, before init installs this object, so it holds the earlier default
     * handler rather than this one; capturing it afterwards would make forwarding call itself.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    fun init(application: Application) {
        this.initLibraries(application)
        this.adInitial.initAds(application)
        // This replaces whatever default handler was installed before it, and hands it on.
        Thread.setDefaultUncaughtExceptionHandler(this)
        this.guestLogin()
    }

    // 请求游客登录
    fun guestLogin() {
        // Runs on the injected scope, so init returns without waiting for the login.
        coroutineScope.launch {
            // take(1) with first() reads only the current token and then stops collecting.
            val token = loginRepository.tokenFlow().take(1).first()
            // A null, empty or whitespace-only token counts as logged out; an existing token skips
            // the network call.
            if (token.isNullOrBlank()) {
                val result = loginRepository.guestLogin()
                // A result that is not Success is dropped, and nothing is saved or retried here.
                if (result is NetworkResult.Success) {
                    userDataStore.saveLoginResponse(result.data, guestLogin = true)
                }
            }
        }
    }

    fun initLibraries(application: Application) {
        LibraryInitializer.init(application)
    }

    // Uncaught exceptions go on to the handler that was installed before, which reports them.
    override fun uncaughtException(t: Thread, e: Throwable) {
        // If no handler was installed before, the exception goes no further than this method.
        previousHandler?.uncaughtException(t, e)
    }
}
