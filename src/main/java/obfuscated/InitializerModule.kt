package obfuscated

import de.talvovio.meincongstar.AppInitializer
import de.talvovio.meincongstar.features.contractselection.NonAdministrableContractObserver

/**
 * Provides the [AppInitializer] that installed the modules, and the start sets that other modules
 * add their [StartupTask]s and [LifecycleListener]s to: the app-wide observer of the contract list
 * is a [LifecycleListener] from the start.
 */
class InitializerModule(private val appInitializer: AppInitializer) {

    @Provides
    fun provideAppInitializer(): AppInitializer = appInitializer

    @Provides
    fun provideStartupTasks(): Set<StartupTask> = emptySet()

    @Provides
    fun provideLifecycleListeners(
        nonAdministrableContractObserver: NonAdministrableContractObserver,
    ): Set<LifecycleListener> = setOf(nonAdministrableContractObserver)
}
