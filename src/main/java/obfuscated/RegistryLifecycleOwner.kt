/*
 * Lifecycle owner driven by a `LifecycleRegistry`, with events forwarded through
 * `handleLifecycleEvent`. Once the registry reaches DESTROYED, every later event is ignored. An
 * ON_DESTROY that arrives while the registry is still INITIALIZED is also dropped.
 */
package obfuscated

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class RegistryLifecycleOwner : LifecycleOwner {
    val lifecycleRegistry = LifecycleRegistry(this)

    fun handleLifecycleEvent(event: Lifecycle.Event){
         if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED &&
             !(lifecycleRegistry.currentState == Lifecycle.State.INITIALIZED
                     && event == Lifecycle.Event.ON_DESTROY

             )
         ){
             lifecycleRegistry.handleLifecycleEvent(event)
         }

    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
