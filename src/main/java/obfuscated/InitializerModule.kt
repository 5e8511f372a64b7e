package obfuscated

import de.talvovio.meincongstar.AppInitializer

/**
 * Provides the [AppInitializer] that installed the modules, and the (so far empty) start sets that
 * other modules add their [StartupTask]s and [LifecycleListener]s to.
 */
class InitializerModule(private val appInitializer: AppInitializer) {

    @Provides
    fun provideAppInitializer(): AppInitializer = appInitializer

    @Provides
    fun provideStartupTasks(): Set<StartupTask> = emptySet()

    @Provides
    fun provideLifecycleListeners(): Set<LifecycleListener> = emptySet()
}
