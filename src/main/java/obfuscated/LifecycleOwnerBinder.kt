package obfuscated

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Brings a view's lifecycle owner up to the state of the owner it is shown in.
 */
object LifecycleOwnerBinder {

    /**
     * Moves [viewOwner] forward (never back) until it reaches the state of [host]. A destroyed view
     * owner, or no host, leaves it as it is.
     */
    @JvmStatic
    fun bind(host: LifecycleOwner?, viewOwner: RegistryLifecycleOwner) {
        val target = host?.lifecycle?.currentState ?: return
        val steps = listOf(
            Lifecycle.Event.ON_CREATE to Lifecycle.State.CREATED,
            Lifecycle.Event.ON_START to Lifecycle.State.STARTED,
            Lifecycle.Event.ON_RESUME to Lifecycle.State.RESUMED
        )
        for ((event, state) in steps) {
            val current = viewOwner.lifecycleRegistry.currentState
            if (current == Lifecycle.State.DESTROYED) return
            if (current < state && target >= state) {
                viewOwner.handleLifecycleEvent(event)
            }
        }
    }
}
