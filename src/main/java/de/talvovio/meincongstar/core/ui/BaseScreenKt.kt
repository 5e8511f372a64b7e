package de.talvovio.meincongstar.core.ui

import android.os.Bundle
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner
import java.io.Serializable
import obfuscated.BackStackEntry
import obfuscated.HostOwner
import obfuscated.InjectingViewModelFactory
import obfuscated.ViewModelFactoryOwner

/**
 * Reading this outside BaseScreenSetContent, which provides it, throws "No Screen defined".
 */
val LocalScreen = compositionLocalOf<BaseScreen> {
    error("No Screen defined")
}

fun createScreen(context: HostOwner, owner: ViewModelFactoryOwner, arguments: Bundle, screenName: Serializable?) = InjectingViewModelFactory(context, owner, arguments, screenName)

/**
 * A name selects the navController's shared store; null uses the back stack entry.
 */
fun resolveOwner(ownerName: String?, owner: BackStackEntry, navController: de.talvovio.libs.navigation.NavController): ViewModelFactoryOwner {
    return if (ownerName != null) navController.getSharedViewModelStore(ownerName, owner) else owner
}

/**
 * Uses the same rule as resolveOwner, so the store and the factory come from one owner.
 */
fun resolveViewModelStoreOwner(ownerName: String?, owner: BackStackEntry, navController: de.talvovio.libs.navigation.NavController): ViewModelStoreOwner {
    return if (ownerName != null) navController.getSharedViewModelStore(ownerName, owner) else owner
}
