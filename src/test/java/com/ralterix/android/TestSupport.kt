package com.ralterix.android

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.startup.InitializationProvider
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import standin.StandInBackend
import java.io.File
import java.util.Properties
import java.util.concurrent.TimeUnit

/**
 * One stand-in backend for the whole test run, on the port the app's host setting names: the app
 * talks to it from its start, before a test begins, and the ad library keeps the first server it
 * is given. AppTest starts it before a test class's first app.
 */
val testBackend: StandInBackend by lazy {
    val host = Properties().apply { File("src/main/assets/host.properties").reader().use { load(it) } }
    StandInBackend().start(java.net.URI(host.getProperty("host")).port)
}

/** Runs the main looper, its clock moving with real time, until the condition holds: fifteen seconds at most. */
fun eventually(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
    }
}

/**
 * A test of the running app: Robolectric starts App, and its Koin, for every test, with the backend up.
 * Robolectric doesn't install the manifest's content providers, so this does it for the start-up one
 * (the app's lifecycle), as a device would.
 */
abstract class AppTest {
    @Before
    fun installStartUpProvider() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            testBackend
        }
    }

    @After
    fun stopApp() {
        // Robolectric keeps one process lifecycle for all tests: what this test's app left running
        // on it ends with the app, as it would with its process.
        ProcessLifecycleOwner.get().lifecycleScope.coroutineContext.job.cancelChildren()
        stopKoin()
    }
}
