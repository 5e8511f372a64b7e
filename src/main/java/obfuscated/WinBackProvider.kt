package obfuscated

import dagger.multibindings.IntoSet
import de.talvovio.meincongstar.core.models.winback.WinBackInfoAutoUpdater

class WinBackProvider {
    /**
     * setOf yields a set holding only updater.
     */
    @Provides
    @IntoSet
    fun provideWinBackEntries(
        updater: WinBackInfoAutoUpdater
    ): Set<AutoUpdatable2> = setOf(updater)
}
