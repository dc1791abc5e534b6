package com.ralterix.android

import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import standin.StandInBackend

/** One stand-in backend for the whole test run: the ad library keeps the first server it is given. */
val testBackend: StandInBackend by lazy { StandInBackend().start() }

/** Runs the main looper, its clock moving with real time, until the condition holds: five seconds at most. */
fun eventually(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
    }
}
