/*
 * Dagger provider that adds the injected WinBackInfoAutoUpdater to the multibound
 * LifecycleListener set as a single element.
 */
package obfuscated

import dagger.multibindings.ElementsIntoSet
import de.talvovio.meincongstar.core.models.winback.WinBackInfoAutoUpdater

class WinBackProvider {
    @Provides
    @ElementsIntoSet
    fun provideWinBackEntries(
        updater: WinBackInfoAutoUpdater
    ): Set<LifecycleListener> = setOf(updater)
}
