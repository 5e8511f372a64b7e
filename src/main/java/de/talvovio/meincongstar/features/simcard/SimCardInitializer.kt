/*
 * Registers the SIM card navigation targets with the navigation registry when the app starts up
 * through androidx.startup. The registry comes from the root dependency injector: an existing
 * provider is used if one exists, otherwise the registry is resolved by type. Each NavTarget pairs
 * a route name with a lambda that builds the screen from the argument the registry passes in.
 * Registration relies on CoreInitializer having run first.
 */
package de.talvovio.meincongstar.features.simcard

import android.content.Context
import androidx.startup.Initializer
import de.talvovio.injection.Keys
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.simcard.book.checkout.BookSimCardCheckoutScreen
import de.talvovio.meincongstar.features.simcard.book.overview.BookSimCardOverviewScreen
import de.talvovio.meincongstar.features.simcard.book.overview.detail.MultiSimDetailScreen
import de.talvovio.meincongstar.features.simcard.book.success.BookSimCardSuccessScreen
import de.talvovio.meincongstar.features.simcard.manage.ConfirmMultiSimTerminationScreen
import de.talvovio.meincongstar.features.simcard.manage.ManageSimCardScreen
import de.talvovio.meincongstar.features.simcard.overviewlist.SimCardOverviewListScreen
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry

/**
 * Registers the SIM card routes: the overview of the contract's cards, booking a MultiSIM
 * (overview, details, checkout, success) and managing/terminating a card. The paths are the ones
 * the screens and the deep link (/contract/sim_card_overview_list/book_sim_card) navigate to.
 */
class SimCardInitializer : Initializer<Unit> {

    /**
     * Declaring CoreInitializer as a dependency makes androidx.startup run its create before this
     * one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java)

    /**
     * javaType is experimental in the standard library, which is why the opt-in is needed.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        // The Java type from typeOf keeps generic information and serves as the lookup key.
        val type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // A provider already registered for the key is used first; if none exists, the injector
        // resolves the type. The cast fails if anything other than a NavigationRegistry comes
        // back.
        val navigationRegistry =
            (injector.providers[key]?.get() ?: injector.resolve(type, key)) as NavigationRegistry
        // The names given here are the route names that navigation uses to find these screens.
        navigationRegistry.register(NavTarget(name = "sim_card_overview_list", screen = { SimCardOverviewListScreen(it) }))
        navigationRegistry.register(NavTarget(name = "book_sim_card", screen = { BookSimCardOverviewScreen(it) }))
        // This is the only screen built with extra constructor arguments: a flag and the title
        // string resource.
        navigationRegistry.register(
            NavTarget(name = "multi_sim_details", screen = { MultiSimDetailScreen(it, true, R.string.book_multisim_details_title) })
        )
        navigationRegistry.register(NavTarget(name = "book_sim_card_checkout", screen = { BookSimCardCheckoutScreen(it) }))
        navigationRegistry.register(NavTarget(name = "book_sim_card_success", screen = { BookSimCardSuccessScreen(it) }))
        navigationRegistry.register(NavTarget(name = "manage_sim_card", screen = { ManageSimCardScreen(it) }))
        navigationRegistry.register(
            NavTarget(name = "confirm_multi_sim_termination", screen = { ConfirmMultiSimTerminationScreen(it) })
        )
    }
}
