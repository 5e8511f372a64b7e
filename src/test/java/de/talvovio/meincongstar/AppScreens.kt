package de.talvovio.meincongstar

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.google.gson.JsonObject
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.ui.MainActivity
import java.time.Duration
import obfuscated.DependencyInjector
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.android.controller.ActivityController

/**
 * For job tests that start the app as its host does (TalvovioApp from the manifest, then the
 * launcher MainActivity) and reach the job's screen from there, as a user does.
 */
object AppScreens {

    /** Before Robolectric creates the app (@BeforeClass): its network and push modules read these. */
    fun startBackend(): StandInBackend {
        val backend = StandInBackend.startForApp()
        System.setProperty("talvovio.airship.appKey", "app-key")
        System.setProperty("talvovio.airship.appSecret", "app-secret")
        return backend
    }

    /**
     * Logs in with the stand-in's user, launches MainActivity and chooses the contract shown as
     * [contract] on the contract selection: the app then shows the dashboard.
     */
    fun startOnDashboard(contract: String = "Allnet Flat M"): ActivityController<MainActivity> {
        // The tracking opt-in was answered (declined) on an earlier start.
        DependencyInjector.root.unresolved<SystemDataStore>().privacyTrackingEnabledFlow.value = false
        // No contract is selected yet (the store outlives each start, as on a device).
        DependencyInjector.root.unresolved<SystemDataStore>().selectedContractId.value = "-1"
        JobTestApp.login()
        val controller = launch()
        val activity = controller.get()
        idleUntil { findText(activity.window.decorView, contract) != null }
        tap(findText(activity.window.decorView, contract)!!)
        idleUntil { route(activity) == "dashboard" }
        return controller
    }

    private val launched = mutableListOf<ActivityController<*>>()

    /** Launches MainActivity as the launcher does, with [intent] if given. */
    fun launch(intent: android.content.Intent? = null): ActivityController<MainActivity> = start(MainActivity::class.java, intent)

    /** Starts [activity] with the [intent] a screen started, as the system does; the next test ends it. */
    fun <T : android.app.Activity> start(activity: Class<T>, intent: android.content.Intent?): ActivityController<T> =
        Robolectric.buildActivity(activity, intent).setup().also { launched += it }

    /** Ends the screens an earlier test left open (their endless animations keep Compose busy). */
    fun closeAll() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
    }

    /**
     * The Compose rule of tests that launch MainActivity: it ends their screens before it waits for
     * Compose to be idle (the dashboard's endless animations never are).
     */
    fun composeRule(rule: ComposeTestRule = createEmptyComposeRule()): ComposeTestRule = object : ComposeTestRule by rule {
        override fun apply(base: Statement, description: Description): Statement = rule.apply(object : Statement() {
            override fun evaluate() = try { base.evaluate() } finally { closeAll() }
        }, description)
    }

    fun route(activity: MainActivity): String? = activity.navController.currentStack.lastOrNull()?.target?.name

    /** Clicks [view] or the clickable view around it, as a finger does: some time after the last tap. */
    fun tap(view: View) {
        var target = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        // Click handlers debounce by uptime (600 ms), which the test clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        target.performClick()
    }

    /** Runs the main looper, its clock going on, until [done] holds (background work hands back to it). */
    fun idleUntil(timeoutMillis: Long = 30_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        var ok = done()
        while (!ok && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            ok = done()
        }
        check(ok) { "timed out" }
    }

    /** Whether [view] lies wholly below [above] in the window: not drawn on top of it. */
    fun below(view: View, above: View): Boolean {
        val a = IntArray(2).also { above.getLocationInWindow(it) }
        val b = IntArray(2).also { view.getLocationInWindow(it) }
        return b[1] >= a[1] + above.height
    }

    fun findText(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}

/**
 * Base of the job tests that start the app: the stand-in backend for the class, the Compose rule,
 * and no contract selected after each test (the store outlives each start, as on a device).
 */
abstract class AppScreenTest {

    @get:Rule
    val compose = AppScreens.composeRule()

    @After
    fun forgetTheContract() {
        DependencyInjector.root.unresolved<SystemDataStore>().selectedContractId.value = "-1"
    }

    companion object {
        lateinit var backend: StandInBackend

        @BeforeClass @JvmStatic
        fun startBackend() { backend = AppScreens.startBackend() }

        /** For a class's own @BeforeClass: the stand-in serves [seed] instead of its data file. */
        fun restartBackend(seed: JsonObject) {
            backend.close()
            backend = StandInBackend.start(seed)
            System.setProperty(StandInBackend.URL_PROPERTY, backend.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()
    }
}
