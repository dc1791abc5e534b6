package com.ralterix.android

import org.robolectric.shadows.ShadowLooper
import standin.StandInBackend
import java.io.File
import java.util.Properties
import java.util.concurrent.TimeUnit

/**
 * One stand-in backend for the whole test run, on the port the app's host setting names: the app
 * talks to it from its start, before a test begins, and the ad library keeps the first server it
 * is given. Test classes start it in @BeforeClass.
 */
val testBackend: StandInBackend by lazy {
    val host = Properties().apply { File("src/main/assets/host.properties").reader().use { load(it) } }
    StandInBackend().start(java.net.URI(host.getProperty("host")).port)
}

/** Runs the main looper, its clock moving with real time, until the condition holds: five seconds at most. */
fun eventually(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
    }
}
