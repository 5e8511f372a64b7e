package obfuscated

import de.talvovio.libs.navigation.NavController

/**
 * Installed into the root injector by [de.talvovio.meincongstar.core.CoreInitializer], before
 * any feature initializer: the one route registry the initializers fill and the one navigation
 * controller that [de.talvovio.meincongstar.core.ui.MainActivity] hosts and the screens use.
 */
class CoreModule {

    @Provides
    @RetainedMarker
    fun provideNavigationRegistry(): NavigationRegistry = NavigationRegistry()

    @Provides
    @RetainedMarker
    fun provideNavController(navigationRegistry: NavigationRegistry): NavController =
        NavController(navigationRegistry)

    /** The parts ask for shared dialogs through [DialogProvider]; the one repository serves them. */
    @Provides
    fun provideDialogProvider(
        dialogRepository: de.talvovio.meincongstar.core.dialog.DialogRepository
    ): DialogProvider = dialogRepository
}
