package obfuscated

import android.app.Application

/**
 * A part of the app that follows the application's life: [appCreated] once the application is
 * created (the CREATED event [de.talvovio.meincongstar.AppInitializer] passes to its
 * [LifecycleListener]s), [appDestroyed] when it ends. Contributed to the `Set<LifecycleListener>`
 * by the modules (see [WinBackProvider]).
 */
abstract class AppLifecycleObserver : LifecycleListener {

    override val priority: Int get() = 0

    override fun trimMemory(application: Application) {
        appCreated(application)
    }

    abstract fun appCreated(application: Application)

    abstract fun appDestroyed()
}
