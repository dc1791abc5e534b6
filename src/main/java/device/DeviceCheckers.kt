/*
 * Reads a few facts about the device from files, system settings, a system property and Android
 * system services. Each check is a one-shot query, and no state is kept between calls. EnvChecker
 * answers yes or no; ChargingChecker packs the battery's status into a ChargingState. Where a
 * service, setting or value is missing, the checks answer false, or a plug type of 0.
 */
package device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.File

/**
 * Checks of the device's environment that the ad server is told about.
 */
object EnvChecker {
    /**
     * isRooted answers true if any one of these paths exists; the last entry is an app package
     * file, not a binary.
     */
    private val suPaths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")

    fun isRooted(): Boolean = suPaths.any { File(it).exists() }

    fun isAdbEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1

    fun hasSimCard(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Only SIM_STATE_READY counts, so an absent, locked or unknown SIM gives false, and so
        // does a missing telephony service.
        return telephony?.simState == TelephonyManager.SIM_STATE_READY
    }

    fun hasVpn(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Only the active network's transports are looked at; with no active network the
        // capabilities are null and the answer is false.
        val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    /**
     * The context is unused; only a non-empty http.proxyHost system property counts.
     */
    fun hasProxy(context: Context): Boolean = !System.getProperty("http.proxyHost").isNullOrEmpty()
}

/**
 * The battery's charging state: whether it charges and from what (BatteryManager's plug type, 0
 * when unplugged).
 */
object ChargingChecker {
    class ChargingState(private val charging: Boolean, private val plugType: Int) {
        fun isCharging(): Boolean = charging
        fun chargingType(): Int = plugType
    }

    fun getChargingState(context: Context): ChargingState {
        // A null receiver returns the sticky battery intent at once and registers nothing, so
        // there is nothing to unregister.
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // A full battery counts as charging too; a missing intent gives status -1 and so false.
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        return ChargingState(charging, battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0)
    }
}
