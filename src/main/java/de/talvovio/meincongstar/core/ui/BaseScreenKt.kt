/*
 * Helpers that decide where a screen's view models are stored and how they are built. With no
 * owner name, the back stack entry itself is used; otherwise the navigation controller supplies a
 * shared store under that name. The same object serves as both saved-state owner and store owner.
 */
package de.talvovio.meincongstar.core.ui

import android.os.Bundle
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner
import java.io.Serializable
import obfuscated.BackStackEntry
import androidx.activity.ComponentActivity
import obfuscated.InjectingViewModelFactory
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Reading this outside a provider throws instead of giving a default.
 */
val LocalScreen = compositionLocalOf<BaseScreen> {
    error("No Screen defined")
}

fun createScreen(context: ComponentActivity, owner: SavedStateRegistryOwner, arguments: Bundle, screenName: Serializable?) = InjectingViewModelFactory(context, owner, arguments, screenName)

fun resolveOwner(ownerName: String?, owner: BackStackEntry, navController: de.talvovio.libs.navigation.NavController): SavedStateRegistryOwner {
    return if (ownerName != null) navController.getSharedViewModelStore(ownerName, owner) else owner
}

fun resolveViewModelStoreOwner(ownerName: String?, owner: BackStackEntry, navController: de.talvovio.libs.navigation.NavController): ViewModelStoreOwner {
    return if (ownerName != null) navController.getSharedViewModelStore(ownerName, owner) else owner
}
