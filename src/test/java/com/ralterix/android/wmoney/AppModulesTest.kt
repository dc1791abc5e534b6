/*
 * Checks the app's OkHttp Interceptor from Koin by placing it ahead of a terminal interceptor.
 * That interceptor records the request passed on to it and answers with an empty 200 JSON body, so
 * no request leaves the process. A form POST must be rewritten as a JSON body with the common
 * fields and a token header. A plain GET must go through untouched.
 */
package com.ralterix.android.wmoney

import android.os.Build
import com.google.gson.Gson
import com.ralterix.android.AppTest
import com.ralterix.android.eventually
import com.ralterix.android.repository.datastore.UserDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppModulesTest : AppTest() {

    @Test
    fun interceptorSendsFormPostsAsJsonWithTheCommonFieldsAndLeavesGetsAlone() {
        val store = getKoin().get<UserDataStore>()
        // Waits until a token is stored, so the interceptor has one to add.
        eventually { runBlocking { store.tokenFlow.first() } != null }
        val token = runBlocking { store.tokenFlow.first() }
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(getKoin().get<Interceptor>())
            .addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            }
            .build()

        // The form's version "0" must be replaced by the app's own value, so the common fields win
        // over the caller's.
        val form = FormBody.Builder().add("productId", "101").add("version", "0").build()
        client.newCall(Request.Builder().url("http://127.0.0.1/order/create").post(form).build()).execute()
        // Copies the rewritten body into a Buffer and parses it with Gson.
        val body = Gson().fromJson(Buffer().also { sent!!.body!!.writeTo(it) }.readUtf8(), Map::class.java)
        assertEquals("101", body["productId"])
        assertEquals("1.0.1", body["version"])
        assertEquals(token, body["token"])
        assertEquals(Build.MODEL, body["model"])
        assertEquals("official", body["channel"])
        assertEquals("100001", body["appClient"])
        assertEquals("1", body["projectId"])
        assertTrue((body["deviceId"] as String).isNotEmpty())
        assertEquals(token, sent!!.header("token"))

        // A GET for an image must carry no body and get no token header.
        client.newCall(Request.Builder().url("http://127.0.0.1/images/goods.png").build()).execute()
        assertEquals("GET", sent!!.method)
        assertNull(sent!!.body)
        assertNull(sent!!.header("token"))
    }
}
