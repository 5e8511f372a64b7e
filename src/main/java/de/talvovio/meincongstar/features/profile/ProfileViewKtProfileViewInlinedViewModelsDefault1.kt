/*
 * Produces a screen through createScreen from the base screen's activity, an owner resolved from
 * the back stack entry key and the nav controller, the screen's arguments, and a holder class. The
 * arguments are first attached to the screen through ScreenArguments.
 */
package de.talvovio.meincongstar.features.profile

import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import java.io.Serializable
import kotlin.jvm.internal.Lambda
import obfuscated.ScreenArguments

public class ProfileViewKtProfileViewInlinedViewModelsDefault1(
    private val baseScreen: BaseScreen,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * name is a val set to null, so resolveOwner receives a null name on every call.
     */
    private val name: String? = null

    override fun invoke(): Any {
        val screen = baseScreen
        val args = screen.arguments
        ScreenArguments.attach(screen, args)

        // Because name is null, holderClass is MainActivity::class.java. The
        // backStackEntry.ownerClass branch applies only to a non-null name.
        val holderClass: Serializable =
            if (name == null) MainActivity::class.java else baseScreen.backStackEntry.ownerClass
        val activity = baseScreen.activity
        val screenName = name
        val entry = baseScreen.backStackEntry
        val navController = baseScreen.navController

        return createScreen(
            activity,
            resolveOwner(screenName, entry.entryKey, navController),
            args,
            holderClass,
        )
    }
}
