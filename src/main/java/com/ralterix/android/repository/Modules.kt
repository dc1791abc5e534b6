package com.ralterix.android.repository

import com.google.gson.Gson
import com.ralterix.android.repository.network.ResultFlowTransformer
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.dsl.module

val serviceModule = module(moduleDeclaration = ServiceModule)

/**
 * The client sends every request through the app's Interceptor, which the app module provides.
 */
val networkModule = module {
    // One client for the app. Resolving it needs an Interceptor definition in a loaded module, or
    // Koin fails on first use.
    single { OkHttpClient.Builder().addInterceptor(get<Interceptor>()).build() }
    single { Gson() }
    single(definition = RetrofitFactory)
    single { ResultFlowTransformer() }
}

// Declared last: RepositoryModule includes the two modules above as it is built.
val repositoryModule = module(moduleDeclaration = RepositoryModule)
