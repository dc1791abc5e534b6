package com.ralterix.android.extrainfo

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.context.GlobalContext

/** The app's extra information, such as its filing number: one line each. */
class ExtraInfoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}

/** A line of the app's extra information and the page it links to. */
class ExtraInfo(val title: String? = null, val link: String? = null)

/**
 * Fills an ExtraInfoLayout with the lines the backend keeps for this project and app client; a tap
 * on a line hands it to onClick. Without an answer the layout stays empty.
 */
class ExtraInfoLayoutMediator(private val layout: ExtraInfoLayout) {

    fun attach(scope: CoroutineScope, projectId: String, appClient: String, onClick: (ExtraInfo) -> Unit) {
        scope.launch {
            // Any failure, including a missing host property or unexpected JSON, becomes an empty
            // list. The request runs off the main thread.
            val lines = withContext(Dispatchers.IO) { runCatching { fetch(projectId, appClient) }.getOrDefault(emptyList()) }
            // Cleared even when the fetch failed, so a second attach replaces the old lines rather
            // than adding to them.
            layout.removeAllViews()
            lines.forEach { line ->
                layout.addView(TextView(layout.context).apply {
                    text = line.title
                    gravity = Gravity.CENTER
                    // Padding is in raw pixels, not dp.
                    setPadding(0, 8, 0, 8)
                    setOnClickListener { onClick(line) }
                })
            }
        }
    }

    private fun fetch(projectId: String, appClient: String): List<ExtraInfo> {
        val koin = GlobalContext.get()
        // Needs the host property set in Koin. Without it, !! throws, and attach shows no lines.
        val url = koin.getProperty<String>("host")!!.toHttpUrl().newBuilder().addPathSegments("app/extraInfo")
            .addQueryParameter("projectId", projectId).addQueryParameter("appClient", appClient).build()
        koin.get<OkHttpClient>().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val data = JsonParser.parseString(response.body!!.string()).asJsonObject["data"]
            return Gson().fromJson(data, Array<ExtraInfo>::class.java).toList()
        }
    }
}
