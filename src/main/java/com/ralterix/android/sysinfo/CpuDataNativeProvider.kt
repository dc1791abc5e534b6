package com.ralterix.android.sysinfo

import android.os.Build
import java.io.File

/**
 * The CPU's name as the kernel reports it, or the board's hardware name when it reports none.
 */
object CpuDataNativeProvider {
    /**
     * Read once, on first use. The first Hardware or model name line wins, and a read error or no
     * such line falls back to Build.HARDWARE.
     */
    val cpuName: String by lazy {
        runCatching {
            File("/proc/cpuinfo").readLines()
                .firstOrNull { it.startsWith("Hardware") || it.startsWith("model name") }
                ?.substringAfter(':')?.trim()
        }.getOrNull() ?: Build.HARDWARE
    }
}
