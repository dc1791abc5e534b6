package channel

import android.content.Context
import android.content.pm.PackageManager

interface ChannelInfo {
    val channel: String
    fun realChannel(): String
}

/**
 * The channel the app was built for (the manifest's CHANNEL meta-data), and the store that really
 * installed it.
 */
class ChannelInfoImpl(private val context: Context) : ChannelInfo {
    /**
     * Read once; falls back to "official" when the manifest has no CHANNEL entry.
     */
    override val channel: String by lazy {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: "official"
    }

    /**
     * The installer is null when none is known, such as an adb install; then the built channel is
     * used.
     */
    override fun realChannel(): String =
        context.packageManager.getInstallerPackageName(context.packageName) ?: channel
}
