package de.talvovio.meincongstar

import android.app.Application
import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import androidx.core.content.FileProvider
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.login.LoginRepository
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.runBlocking
import obfuscated.ApplicationScope
import obfuscated.DependencyInjector
import obfuscated.ModuleSetup
import org.robolectric.Shadows.shadowOf

/**
 * For job tests that don't launch a screen: the stand-in backend, and the app's modules installed
 * by its own startup initializers (CoreInitializer, then AppInitializer), as at the app's start.
 */
object JobTestApp {

    fun start(): StandInBackend {
        val backend = StandInBackend.startForApp()
        newProcess()
        val application = ApplicationProvider.getApplicationContext<Application>()
        // What FirebaseInitProvider does on a phone before the Application starts.
        if (FirebaseApp.getApps(application).isEmpty()) FirebaseApp.initializeApp(application)
        // A bound service hands its binder back, as on a phone (Robolectric's binds give none, on
        // which Firebase's session client fails when an Activity starts and Crashlytics ends the JVM).
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder)
        AppInitializer.onInit(application) // as TalvovioApp does when it is created
        CoreInitializer().create(application)
        AppInitializer().create(application)
        return backend
    }

    /**
     * One JVM runs every test: the app's process-wide scope, its container, MMKV's stores,
     * FileProvider's cache of roots (Robolectric gives each test its own data folder) and
     * androidx.startup's record of the initializers it ran, Airship's take-off, ML Kit's context, the process lifecycle's count of started screens, and the screens left open, would outlive each start, as no
     * process on a phone does.
     */
    fun newProcess() {
        AppScreens.closeAll()
        ApplicationScope.coroutineContext.cancelChildren()
        ShadowMMKV.stores.clear()
        ModuleSetup // installs the flavor's modules once per JVM, as once per process: installed again below
        DependencyInjector.reset()
        FlavorModules.installModules()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        listOf("sDefaultInstance", "sDelegatedInstance").forEach { androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        listOf(com.urbanairship.UAirship::class.java to "sharedAirship", com.urbanairship.automation.InAppAutomation::class.java to "instance",
            com.google.mlkit.common.sdkinternal.MlKitContext::class.java to "zzb")
            .forEach { (type, name) -> type.getDeclaredField(name).apply { isAccessible = true }.set(null, null) }
        // the process's lifecycle starts in the background, as a new one does (the delayed pause and stop after the last screen never ran)
        listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
            .forEach { (name, value) -> ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ProcessLifecycleOwner.get(), value) }
    }

    /** Logs in with the user of stubs/de/talvovio/backend/backend-data.json. */
    fun login(user: String = "max.mustermann", password: String = "Sommer2024!") =
        runBlocking { DependencyInjector.root.unresolved<LoginRepository>().login(user, password) }

    /** Runs the main looper until [done] holds (background work hands back to it). */
    fun idleUntil(timeoutMillis: Long = 30_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        check(done()) { "timed out" }
    }
}
