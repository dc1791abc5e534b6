package com.ralterix.android

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.startup.InitializationProvider
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.NetworkResult
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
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
    // The relative path resolves from the module folder, Gradle's working directory for tests. The
    // port comes from the app's own host setting.
    val host = Properties().apply { File("src/main/assets/host.properties").reader().use { load(it) } }
    StandInBackend().start(java.net.URI(host.getProperty("host")).port)
}

/** Runs the main looper, its clock moving with real time, until the condition holds: fifteen seconds at most. */
fun eventually(condition: () -> Boolean) {
    // The sleep lets real time pass, and each idle moves the looper's clock 10ms, so delayed work
    // comes due.
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
    }
}

/** The texts a view shows, itself and all within it. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Waits for a dialog, such as the app's toast, that shows this text, and returns it. */
fun dialogShowing(text: String): Dialog {
    var found: Dialog? = null
    eventually {
        // The newest matching dialog that still shows. ShadowDialog also lists dismissed ones.
        found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).any { text in it } }
        found != null
    }
    // eventually returns only once found is set.
    return found!!
}

/** Waits for the activity to start a screen of this type, and returns the intent. */
fun started(from: Activity, type: Class<*>): Intent {
    var intent: Intent? = null
    // nextStartedActivity removes each intent it returns, so intents of other types are used up
    // while waiting.
    eventually { shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == type.name }?.also { intent = it } != null }
    return intent!!
}

/** The main screen on one of its tabs (-1: the last, "my"), as a person who tapped it sees it. */
fun mainScreen(tab: Int = 0): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also {
    val tabs = it.get().findViewById<LinearLayout>(R.id.main_tabs)
    // -1 picks the last tab's child.
    it.get().selectTab(if (tab < 0) tabs.childCount - 1 else tab)
    // Runs the work the tab change posted.
    ShadowLooper.idleMainLooper()
}

/**
 * Waits for the app's start-up guest login to be saved (its start-up work on the process scope
 * over), so that nothing saves over a later login.
 */
fun waitForTheGuestLogin() {
    val store: UserDataStore = GlobalContext.get().get()
    // The token alone isn't enough: start-up work may still be saving.
    eventually { runBlocking { store.tokenFlow.first() } != null && startUpIsOver() }
}

/**
 * Start-up work runs as children of the process scope's job. None active means it is over.
 */
private fun startUpIsOver() = ProcessLifecycleOwner.get().lifecycleScope.coroutineContext.job.children.none { it.isActive }

/** Logs in with a code the stand-in backend sent to this mobile, as the login screen does. */
fun logIn(mobile: String) {
    // Waits first, so the start-up guest login can't save over this one.
    eventually { startUpIsOver() }
    val repository: LoginRepository = GlobalContext.get().get()
    runBlocking { repository.sendVerifyCode(mobile) }
    // The cast fails the test here if the login fails. The !! fails it if no code was sent.
    runBlocking { repository.phoneLogin(mobile, testBackend.verifyCode(mobile)!!) } as NetworkResult.Success
    // Returns only once the store itself shows the user as logged in.
    eventually { GlobalContext.get().get<UserDataStore>().isGuest() == false }
}

/**
 * A test of the running app: Robolectric starts App, and its Koin, for every test, with the backend up.
 * Robolectric doesn't install the manifest's content providers, so this does it for the start-up one
 * (the app's lifecycle), as a device would.
 */
abstract class AppTest {
    @Before
    fun installStartUpProvider() {
        // Runs before each test, since each test gets a new App.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Touching the lazy starts the backend. It starts once for the whole run.
            testBackend
        }
    }

    @After
    fun stopApp() {
        // Robolectric keeps one process lifecycle and one login store for all tests: what this
        // test's app left running on it ends with the app, as it would with its process, and the
        // next test's app starts with no login, as a new install would.
        // The store runs a save's change in the saver's context, so the main looper keeps turning
        // while it clears: a save from the main thread may still be waiting in it.
        ProcessLifecycleOwner.get().lifecycleScope.coroutineContext.job.cancelChildren()
        val store: UserDataStore = GlobalContext.get().get()
        // The clear runs on IO while eventually turns the main looper, so a main-thread save
        // waiting in it can finish.
        val cleared = CoroutineScope(Dispatchers.IO).launch { store.clearAll() }
        eventually { cleared.isCompleted }
        // Last, so the store is still reachable above and the next test's App can start Koin
        // again.
        stopKoin()
    }
}
