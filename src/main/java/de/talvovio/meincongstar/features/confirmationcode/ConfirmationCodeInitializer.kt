/*
 * Registers the confirmation code and password reset routes with the shared NavigationRegistry at
 * app startup. It fetches the registry from the root DependencyInjector and maps each route name
 * to a lambda that builds the screen from the argument it receives.
 */
package de.talvovio.meincongstar.features.confirmationcode

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.confirmationcode.request.RequestConfirmationCodeScreen
import de.talvovio.meincongstar.features.confirmationcode.validate.ValidateConfirmationCodeScreen
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep1Screen
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep3Screen
import obfuscated.DependencyInjector
import androidx.startup.Initializer
import obfuscated.NavigationRegistry
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ConfirmationCodeInitializer : Initializer<Unit> {
    /**
     * androidx.startup runs CoreInitializer before create, so whatever it sets up is in place when
     * the registry is resolved.
     */
    override fun dependencies() = listOf(CoreInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        // The providers map is keyed by Keys.keyFor of the Java type, so the same type builds the
        // lookup key here.
        val type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // Use an already registered provider, otherwise let the injector create the instance
        val navigationRegistry =
            (injector.providers[key]?.get() ?: injector.resolve(type, key)) as NavigationRegistry
        navigationRegistry.register(
            NavTarget(
                name = "request_confirmation_code",
                screen = { RequestConfirmationCodeScreen(it) })
        )
        // Route names are the strings screens pass to navigateToPath;
        // RequestConfirmationCodeScreen navigates to "validate_confirmation_code".
        navigationRegistry.register(
            NavTarget(
                name = "validate_confirmation_code",
                screen = { ValidateConfirmationCodeScreen(it) })
        )
        // The password reset around the code validation: login navigates to "reset_password",
        // ResetPasswordStep1Screen to "reset_password_step_3".
        navigationRegistry.register(NavTarget(name = "reset_password", screen = { ResetPasswordStep1Screen(it) }))
        navigationRegistry.register(NavTarget(name = "reset_password_step_3", screen = { ResetPasswordStep3Screen(it) }))
    }
}
