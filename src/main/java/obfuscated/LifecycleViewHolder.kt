/*
 * RecyclerView holder that gives its data binding its own lifecycle, driven by the lifecycle of
 * the top back stack entry. The constructor binds the view to the holder's registry, fetches the
 * NavController from the root injector and attaches an observer to that entry. The observer's
 * start, stop and destroy callbacks call startLifecycle or stopLifecycle, or move the registry to
 * destroyed.
 */
package obfuscated

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavController
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal class LifecycleViewHolder<T>(
    val binding: ViewDataBinding,
    val index: Int,
) : RecyclerView.ViewHolder(binding.root) {
    val registry = RegistryLifecycleOwner()

    var item: T? = null

    init {
        binding.setLifecycleOwner(registry)

        // Look up the navigation controller, preferring an already registered binding
        val injector = DependencyInjector.root
        val type = typeOf<NavController>().javaType
        val key = Keys.keyFor(type)
        // A registered provider for the key is used first; resolve is called only when there is
        // none.
        val navController = (injector.providers[key]?.get() ?: injector.resolve(type, key)) as NavController
        // With an empty stack, or no registry on the top entry, no observer is attached and the
        // lifecycle moves only through direct calls. Adding the observer replays the entry's
        // earlier events, so an already started entry starts this holder at once.
        navController.currentStack.lastOrNull()?.registryOwner?.lifecycleRegistry?.addObserver(
            LifecycleObserver()
        )
    }

    inner class LifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            registry.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            owner.lifecycle.removeObserver(this)
        }

        override fun onStart(owner: LifecycleOwner) {
            startLifecycle()
        }

        override fun onStop(owner: LifecycleOwner) {
            stopLifecycle()
        }
    }

    /**
     * Each event is sent only if the state is still below it, so repeated calls do nothing, and a
     * fresh holder gets ON_CREATE, ON_START and ON_RESUME in that order.
     */
    fun startLifecycle() {
        // Nothing to do once the lifecycle has been destroyed.
        if (registry.lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            return
        }

        // Move the view to the ON_START state
        if (registry.lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED).not()) {
            registry.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
        if (registry.lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.STARTED).not()) {
            registry.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }

        // Move the view to the ON_RESUME state
        if (registry.lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.RESUMED).not()) {
            registry.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    /**
     * Dispatches the ON_PAUSE and ON_STOP events to the lifecycle registry.
     */
    fun stopLifecycle() {
        // From RESUMED this sends ON_PAUSE and then ON_STOP, ending at CREATED.
        if (registry.lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            registry.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        if (registry.lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            registry.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }
}
