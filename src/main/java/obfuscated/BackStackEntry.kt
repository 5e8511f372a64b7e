package obfuscated

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Lifecycle, view model store and saved state owner of a back stack entry, restored from a [Bundle].
 * Its lifecycle never moves beyond [Lifecycle.State.RESUMED].
 */
class BackStackEntry(savedState: Bundle) : LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {

    val lifecycleRegistry = LifecycleRegistry(this)

    private var currentState: Lifecycle.State = Lifecycle.State.CREATED

    private val maxState: Lifecycle.State = Lifecycle.State.RESUMED

    val savedStateController: SavedStateRegistryController = SavedStateRegistryController.create(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override val viewModelStore: ViewModelStore = ViewModelStore()

    override val savedStateRegistry: SavedStateRegistry
        get() {
            return savedStateController.savedStateRegistry
        }

    /**
     * Saved state is restored before ON_CREATE, so it is available once the entry is CREATED.
     */
    init {
        savedStateController.performRestore(savedState)
        handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * The destination's [androidx.lifecycle.Lifecycle] has received the [Lifecycle.Event] event.
     * The new [currentState] is computed from this [event], capped at [maxState].
     *
     * @param event The lifecycle event that occurred.
     */
    internal fun handleLifecycleEvent(event: Lifecycle.Event) {
        // Each event maps to the state it leaves behind. For example, ON_PAUSE drops to STARTED
        // and ON_STOP drops to CREATED.
        currentState = when (event) {
            Lifecycle.Event.ON_CREATE,
            Lifecycle.Event.ON_STOP -> Lifecycle.State.CREATED
            Lifecycle.Event.ON_START,
            Lifecycle.Event.ON_PAUSE -> Lifecycle.State.STARTED
            Lifecycle.Event.ON_RESUME -> Lifecycle.State.RESUMED
            Lifecycle.Event.ON_DESTROY -> Lifecycle.State.DESTROYED
            // ON_ANY is not a real transition, so it is rejected.
            Lifecycle.Event.ON_ANY -> throw IllegalArgumentException("Unexpected event value $event")
        }
        if (currentState == Lifecycle.State.DESTROYED) {
            // Clears retained BackStackEntry scoped ViewModels
            viewModelStore.clear()
        }
        // The lower of currentState and maxState is applied. For example, ON_RESUME yields
        // RESUMED, which equals maxState, so maxState is used.
        if (currentState.ordinal < maxState.ordinal) {
            lifecycleRegistry.currentState = currentState
        } else {
            lifecycleRegistry.currentState = maxState
        }
    }
}
