/*
 * Sets up the app's Koin dependency graph: the process coroutine scope, the Coil image loader, ad
 * and channel services, data stores, view models, the WeChat API handle and an OkHttp interceptor.
 * The interceptor is the core logic. It turns each form-encoded POST into a JSON body and adds
 * token, version, device, channel and project fields. The three helper functions decide, field by
 * field, whether a value is encrypted with the secret held in Koin properties. appModule is the
 * one public module and pulls in all the private ones through includes.
 */
package com.ralterix.android.wmoney

import ads.AdDelegate
import ads.AdPlaceholder
import appinfo.AppInfo
import channel.ChannelInfo
import android.os.Build
import channel.ChannelInfoImpl
import coil.ImageLoader
import coil.decode.GifDecoder
import com.google.gson.Gson
import com.ralterix.android.ad.core.splash.SplashAdView
import com.ralterix.android.repository.datastore.AppDataSource
import com.ralterix.android.repository.datastore.AppDataSourceImpl
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import com.ralterix.android.repository.repositoryModule
import com.ralterix.android.wmoney.ad.AdDelegateImpl
import com.ralterix.android.wmoney.ad.AdPlaceholderImpl
import com.ralterix.android.wmoney.ad.AppInfoProvider
import com.ralterix.android.wmoney.ad.SplashAdViewImpl
import com.ralterix.android.wmoney.cache.LocalDataCache
import com.ralterix.android.wmoney.dialog.DialogFactory
import com.ralterix.android.wmoney.dialog.DialogFactoryImpl
import com.ralterix.android.wmoney.dialog.PrivacyDialogFlavorDelegate
import com.ralterix.android.wmoney.dialog.PrivacyDialogFlavorDelegateImpl
import com.ralterix.android.wmoney.ui.TabSwitchInsertAdViewModel
import com.ralterix.android.wmoney.utils.WechatAuthHelper
import com.ralterix.android.wmoney.viewmodel.BookkeepingViewModel
import com.ralterix.android.wmoney.viewmodel.ConsumptionPlanViewModel
import com.ralterix.android.wmoney.viewmodel.OrderInfoViewModel
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.util.AppLogger
import util.Crypto
import java.util.HashMap

/**
 * A single scope shared across the app, tied to the process lifecycle rather than to any one
 * screen.
 */
private val coroutineScopeModule = module {
    single<CoroutineScope> {
        // The qualifier is created but not applied to this definition.
        named("app")
        ProcessLifecycleOwner.get().lifecycleScope
    }
}

private val coilModule = module {
    single<ImageLoader> {
        // The loader reuses the app's shared OkHttpClient, so image requests get whatever that
        // client is configured with.
        val okHttpClient = get<OkHttpClient>()
        ImageLoader.Builder(get())
            .okHttpClient(okHttpClient)
            .apply {
                components {
                    // Without this decoder factory, GIF images would be decoded as still images.
                    add(GifDecoder.Factory())
                }
            }
            // The shadow shape views draw in software layers, which can't draw hardware bitmaps.
            .allowHardware(false)
            .build()
    }
}

/**
 * Each ad service is a singleton, so all callers share the same instance and its state.
 */
private val adModule = module {
    single<AppInfo> { AppInfoProvider(get()) }
    single<AdDelegate> { AdDelegateImpl() }
    single<SplashAdView> { SplashAdViewImpl() }
    single<AdPlaceholder> { AdPlaceholderImpl() }

    single<ChannelInfo> { ChannelInfoImpl(get()) }
}

/**
 * These fields are never encrypted, on any path.
 */
private val plainParamKeys = setOf(
    "appClient",
    "channel",
    "version",
    "token",
    "projectId",
    "doublePointSecret"
)

/**
 * Matched as substrings of the full URL; on these paths no field is encrypted at all.
 */
private val encryptionExcludedPaths = setOf(
    "login/doRegisterByWechat",
    "login/doRegisterByMobile",
    "login/sendVerifyCode"
)

/**
 * A null or empty secret leaves the value unchanged, e.g. secret "" returns value as is.
 */
private fun encryptValue(value: String, doublePointSecret: String?): String {
    val secret = doublePointSecret?.takeIf { it.isNotEmpty() }
    return if (secret != null) Crypto.encrypt(value, secret) else value
}

/**
 * The path check runs first, so it overrides the key list: ".../login/sendVerifyCode" with key
 * "mobile" gives false, while ".../user/info" gives true for "model" and false for "token".
 */
private fun shouldEncrypt(url: String, key: String): Boolean {
    for (path in encryptionExcludedPaths) {
        if (url.contains(path)) {
            return false
        }
    }
    return key !in plainParamKeys
}

/**
 * Later writes of the same key overwrite earlier ones, so fields the interceptor adds replace form
 * fields with the same name.
 */
private fun putParamMaybeEncrypted(
    params: HashMap<String, String>,
    url: String,
    key: String,
    value: String,
    doublePointSecret: String?
) {
    if (shouldEncrypt(url, key)) {
        params[key] = encryptValue(value, doublePointSecret)
    } else {
        params[key] = value
    }
}

// Keeps only whether a value is present, so tokens are not printed in full.
private fun maskSecret(value: String?): String =
    if (value.isNullOrEmpty()) value.toString() else "***"

/**
 * Rewrites form POSTs in place; every other request goes through untouched.
 */
private val interceptorModule = module {
    single<Interceptor> {
        Interceptor { chain ->
            val originalReq = chain.request()
            var newReq = originalReq
            val url = originalReq.url.toString()

            // Only POST requests whose body is a FormBody are rebuilt; for anything else newReq
            // stays as the original request.
            if (originalReq.method.equals("POST")) {
                val postBody = originalReq.body
                if (postBody is FormBody) {
                    // Secret for every field except the token, which uses the separate "tokenKey"
                    // property below; either may be null, and then values go out in plain text.
                    val doublePointSecret = getPropertyOrNull<String>("requestKey")
                    val token = getPropertyOrNull<String>("tokenKey")
                    val params = HashMap<String, String>()
                    val paramsSize = postBody.size
                    // Keys use the encoded names, values the decoded ones; repeated form names
                    // collapse so the last value wins.
                    for (i in 0 until paramsSize) {
                        putParamMaybeEncrypted(
                            params,
                            url,
                            postBody.encodedName(i),
                            postBody.value(i),
                            doublePointSecret
                        )
                    }

                    val tokenStore = get<UserDataStore>()
                    // Blocks the OkHttp worker thread until the data store emits its first token
                    // value.
                    val tokenValue = runBlocking { tokenStore.tokenFlow.first() }
                    println("get token = ${maskSecret(tokenValue)}")
                    // A blank or missing stored token adds nothing, so a "token" field from the
                    // form, if any, is kept.
                    if (!tokenValue.isNullOrBlank()) {
                        putParamMaybeEncrypted(
                            params,
                            url,
                            "token",
                            tokenValue,
                            token
                        )
                    }

                    // The version sent is this fixed string, not read from the package.
                    putParamMaybeEncrypted(params, url, "version", "1.0.1", doublePointSecret)

                    val deviceModel = Build.MODEL
                    putParamMaybeEncrypted(
                        params,
                        url,
                        "model",
                        deviceModel,
                        doublePointSecret
                    )

                    val channelInfo = get<ChannelInfo>()
                    putParamMaybeEncrypted(
                        params,
                        url,
                        "channel",
                        channelInfo.channel,
                        doublePointSecret
                    )
                    putParamMaybeEncrypted(
                        params,
                        url,
                        "realchannel",
                        channelInfo.realChannel(),
                        doublePointSecret
                    )

                    // getProperty with no default needs "appClient" and "projectId" to be set in
                    // Koin properties before the first request.
                    putParamMaybeEncrypted(
                        params,
                        url,
                        "appClient",
                        getProperty<String>("appClient"),
                        doublePointSecret
                    )
                    putParamMaybeEncrypted(
                        params,
                        url,
                        "projectId",
                        getProperty<String>("projectId"),
                        doublePointSecret
                    )
                    val appDataSource = get<AppDataSource>()
                    // Blocks again, this time to read the device id from the data source.
                    val deviceIdValue = runBlocking { appDataSource.getDeviceId() }
                    putParamMaybeEncrypted(
                        params,
                        url,
                        "deviceId",
                        deviceIdValue,
                        doublePointSecret
                    )

                    // Gson writes the map as one flat JSON object, which replaces the original
                    // form body.
                    val requestBody = get<Gson>().toJson(params)
                        .toRequestBody("application/json;charset=utf-8".toMediaType())

                    // Header values are read back from params, so they carry the same encrypted or
                    // plain values as the body; a key missing from params becomes the text "null"
                    // through toString.
                    newReq = originalReq.newBuilder()
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .addHeader("appClient", "100001")
                        .addHeader("version", params["version"].toString())
                        .addHeader("model", params["model"].toString())
                        .addHeader("deviceId", params["deviceId"].toString())
                        .addHeader("channel", params["channel"].toString())
                        .addHeader("realchannel", params["realchannel"].toString())
                        .addHeader("token", params["token"].toString())
                        .post(requestBody)
                        .build()

                    // The token is logged only as masked, but URL and other fields are printed as
                    // they stand.
                    println(" reqeust url =$url")
                    println(" reqeust token=${maskSecret(params["token"])}")
                    val headerParam = "appClient=${params["appClient"]},version=${params["version"]},model=${params["model"]},deviceId=${params["deviceId"]},channel=${params["channel"]},realchannel=${params["realchannel"]},token=${maskSecret(params["token"])}"
                    println("Header Param = $headerParam")
                }
            }

            // Sends the rebuilt request, or the original one when it was not rewritten.
            chain.proceed(newReq)
        }
    }
}

/**
 * Each view model gets a new instance per owner, kept for that owner's lifetime.
 */
private val viewModelModule = module {
    viewModel { TabSwitchInsertAdViewModel() }
    viewModel { OrderInfoViewModel() }
    viewModel { ConsumptionPlanViewModel() }
    viewModel { BookkeepingViewModel() }
}

private val flavorModule = module {
    // factory, unlike single, builds a new delegate on every injection.
    factory<PrivacyDialogFlavorDelegate> { PrivacyDialogFlavorDelegateImpl() }
}

/**
 * The only module other code needs to load; the private modules are reached through includes
 * below.
 */
val appModule = module {
    single<AdInitial> { AdInitial() }
    single<AppInitial> { AppInitial() }

    single<DialogFactory> { DialogFactoryImpl() }
    single<UserDataStore> { UserDataStoreImpl(get()) }
    single<AppDataSource> { AppDataSourceImpl(get()) }
    single<LocalDataCache> { LocalDataCache() }
    single<WechatAuthHelper> { WechatAuthHelper() }

    single<IWXAPI> {
        // Fails if the "wechatAppId" property has not been set.
        val wxKey: String = getProperty("wechatAppId")
        AppLogger.logInfo("wechatAppId $wxKey")
        // The third argument turns on signature checking in the WeChat SDK.
        WXAPIFactory.createWXAPI(get(), wxKey, true)
    }

    // The interceptor and image modules both resolve types such as OkHttpClient and Gson, which
    // are not defined in this file and must come from an included module such as repositoryModule.
    includes(coroutineScopeModule, coilModule, adModule, interceptorModule, repositoryModule, viewModelModule, flavorModule)
}
