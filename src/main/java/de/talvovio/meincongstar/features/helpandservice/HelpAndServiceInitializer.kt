/*
 * Registers this feature's navigation routes when the app starts, through the androidx.startup
 * Initializer mechanism. The startup library runs the initializers listed in dependencies first,
 * and then calls create. create gets the shared NavigationRegistry from the root
 * DependencyInjector and registers a NavTarget for each route string. Each NavTarget holds a
 * lambda that receives the navigation arguments Bundle and builds a screen, so a route only has a
 * screen object once something navigates to it.
 */
package de.talvovio.meincongstar.features.helpandservice

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import obfuscated.DependencyInjector
import androidx.startup.Initializer
import de.talvovio.meincongstar.features.feedback.FeedbackScreen
import de.talvovio.meincongstar.features.helpandservice.optin.OptInScreen
import de.talvovio.meincongstar.features.helpandservice.privacy.PrivacyScreen
import de.talvovio.meincongstar.features.helpandservice.service.ServiceScreen
import de.talvovio.meincongstar.features.recommend.RecommendationScreen
import de.talvovio.meincongstar.features.recommend.explanation.CurrentDiscountExplanationScreen
import de.talvovio.meincongstar.features.recommend.explanation.FriendZoneExplanationScreen
import de.talvovio.meincongstar.features.recommend.starter.RecommendationStarterScreen
import de.talvovio.meincongstar.features.settings.SettingsScreen
import obfuscated.LegalFragment
import obfuscated.LicensesScreen
import obfuscated.NavigationRegistry
import obfuscated.WinBackFragment

class HelpAndServiceInitializer : Initializer<Unit> {

    /**
     * androidx.startup initializes CoreInitializer before this create call, so the core setup
     * exists before the registry is looked up.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf(
            CoreInitializer::class.java
        )
    }

    /**
     * The opt-in is needed because KType.javaType is experimental in the Kotlin standard library.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        // The injector is keyed by java.lang.reflect.Type, so the Kotlin type is converted before
        // the key is built.
        val type: Type = typeOf<NavigationRegistry>().javaType
        // The same key serves both the provider lookup and the resolve fallback, so both paths
        // find the same binding.
        val key = Keys.keyFor(type)
        // use a registered provider if there is one, otherwise let the injector resolve the type
        ((injector.providers[key]?.get() ?: injector.resolve(type, key)) as NavigationRegistry).let { registry ->
            registry.register(
                NavTarget(
                    "licenses",
                    displayOptions = NavTarget.DisplayOptions(
                        shouldSaveState = false
                    )
                ) {
                    // This is the only route that passes DisplayOptions, with shouldSaveState set
                    // to false; every other route uses the default options.
                    LicensesScreen(
                        arguments = it
                    )
                }
            )
            // The routes the app navigates to (menu entries, login, dashboard, service and legal
            // lists, recommendation screens); each navigation builds a new screen.
            registry.register(NavTarget("service") { ServiceScreen(it) })
            registry.register(NavTarget("legal") { LegalFragment(it, false, 0) })
            registry.register(NavTarget("feedback") { FeedbackScreen(it) })
            registry.register(NavTarget("privacy") { PrivacyScreen(it) })
            registry.register(NavTarget("opt_in") { OptInScreen(it) })
            registry.register(NavTarget("settings") { SettingsScreen(it) })
            registry.register(NavTarget("start_recommendation") { RecommendationStarterScreen(it) })
            registry.register(NavTarget("recommendation") { RecommendationScreen(it) })
            registry.register(NavTarget("recommendation_current_discount_explanation") { CurrentDiscountExplanationScreen(it) })
            registry.register(NavTarget("recommendation_friendzone_explanation") { FriendZoneExplanationScreen(it) })
            registry.register(NavTarget("winback") { WinBackFragment(it, false, 0) })
        }
    }
}
