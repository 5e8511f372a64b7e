package de.talvovio.meincongstar.core.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import java.io.Serializable
import obfuscated.prepareArguments

/**
 * The ViewModel of type [VM] for this screen. Without a [name] it lives in the screen's own back
 * stack entry; with one it is shared through the navController's store of that name (see
 * [resolveViewModelStoreOwner]). The factory is the injecting one, fed with the screen's arguments
 * (store and factory producers as in BaseScreenViewModelStoreProducer / BaseScreenViewModelFactoryProducer);
 * [extraArguments] adds entries to a copy of the arguments that the ViewModel is made with.
 */
inline fun <reified VM : ViewModel> BaseScreen.viewModels(
    name: String? = null,
    noinline extraArguments: (Bundle.() -> Unit)? = null,
): Lazy<VM> {
    val screen = this
    return ViewModelLazy(
        VM::class,
        { resolveViewModelStoreOwner(name, screen.backStackEntry.entry, screen.navController).viewModelStore },
        {
            val arguments = if (extraArguments == null) screen.arguments else Bundle(screen.arguments).apply(extraArguments)
            prepareArguments(screen, arguments)
            val key: Serializable = if (name == null) MainActivity::class.java else screen.backStackEntry.name
            createScreen(screen.activity, resolveOwner(name, screen.backStackEntry.entry, screen.navController), arguments, key)
        },
    )
}
