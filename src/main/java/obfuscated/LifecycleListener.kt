package obfuscated

import android.app.Application

/**
 * Told of the application's lifecycle events by
 * [de.talvovio.meincongstar.AppInitializer.notifyLifecycleListeners], highest [priority] first.
 */
interface LifecycleListener {
    val priority: Int

    fun trimMemory(application: Application)
}
