package obfuscated

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope of this owner's lifecycle (its lifecycleScope), cancelled when the owner is
 * destroyed; dialogs that take it close with the owner.
 */
fun LifecycleOwner.getLifecycleOf(): CoroutineScope = lifecycleScope
