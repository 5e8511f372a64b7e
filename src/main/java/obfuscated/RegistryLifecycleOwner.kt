package obfuscated

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

class RegistryLifecycleOwner : LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)

    fun handleLifecycleEvent(event: Lifecycle.Event){
         // Ignores every event once destroyed, and ON_DESTROY while still INITIALIZED, so the
         // registry never receives either.
         if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED &&
             !(lifecycleRegistry.currentState == Lifecycle.State.INITIALIZED
                     && event == Lifecycle.Event.ON_DESTROY

             )
         ){
             lifecycleRegistry.handleLifecycleEvent(event)
         }

    }

    override fun getLifecycle(): Lifecycle{
        return lifecycleRegistry
    }
}
