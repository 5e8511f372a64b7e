/*
 * At app startup, fetches the navigation registry from the root injector and binds seven route
 * names to factories. Five of them build screens from the navigation arguments. The other two wrap
 * an Activity class in TopUpActivityRoute.
 */
package de.talvovio.meincongstar.features.topup

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountScreen
import de.talvovio.meincongstar.features.topup.cashcode.TopUpCashCodeActivity
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmScreen
import de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitScreen
import de.talvovio.meincongstar.features.topup.success.TopUpSuccessScreen
import obfuscated.DependencyInjector
import androidx.startup.Initializer
import obfuscated.NavigationRegistry
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Registers the top-up routes that the consumption, contract and top-up screens navigate to.
 */
class TopUpInitializer : Initializer<Unit> {

    /**
     * androidx.startup runs CoreInitializer's create before this one, so whatever it installs in
     * the root injector is there when create looks up the registry.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java)

    /**
     * typeOf(...).javaType is experimental stdlib API and needs this opt-in.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        val type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // Uses an already registered provider for the key if there is one and otherwise lets the
        // injector resolve the type. The cast throws ClassCastException if the result is not a
        // NavigationRegistry.
        val navigationRegistry = (injector.providers[key]?.get()
            ?: injector.resolve(type, key)) as NavigationRegistry

        // Each lambda is a factory kept by the registry rather than run here, and it receives the
        // route's arguments as it.
        navigationRegistry.register(NavTarget("topup") { TopUpScreen(it) })
        navigationRegistry.register(NavTarget("topup_direct_debit") { TopUpDirectDebitScreen(it) })
        navigationRegistry.register(NavTarget("topup_add_bank_account") { TopUpAddBankAccountScreen(it) })
        navigationRegistry.register(NavTarget("topup_confirm") { TopUpConfirmScreen(it) })
        navigationRegistry.register(NavTarget("topup_success") { TopUpSuccessScreen(it) })
        // These two factories ignore it. The arguments reach the Activity later, through
        // onNavigate's intent extras.
        navigationRegistry.register(NavTarget("topup_comfort") { TopUpActivityRoute(ComfortTopUpActivity::class.java) })
        navigationRegistry.register(NavTarget("topup_cash_code") { TopUpActivityRoute(TopUpCashCodeActivity::class.java) })
    }
}
