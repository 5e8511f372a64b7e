package obfuscated

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

/**
 * A view model store shared under [name] by several back stack entries. It lives while at least one
 * of its entries does; when the last one is destroyed, its view models are cleared and it leaves
 * [stores].
 */
class BackStackShared(
    state: Bundle,
    entry: ScreenArguments,
    private val stores: ViewModelStores,
    val name: String
) : LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {

    /** Owner of the shared store and of its saved state. */
    val owner = BackStackEntry(state)

    private val entries = mutableSetOf<ScreenArguments>()

    init {
        addEntry(entry)
    }

    fun addEntry(entry: ScreenArguments) {
        entry.keys.add(name)
        if (entries.add(entry)) {
            entry.entry.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeEntry(entry)
                }
            })
        }
    }

    private fun removeEntry(entry: ScreenArguments) {
        entries.remove(entry)
        if (entries.isEmpty()) {
            owner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            if (stores.stores[name] === this) {
                stores.stores.remove(name)
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = owner.lifecycle

    override val viewModelStore: ViewModelStore
        get() = owner.viewModelStore

    override val savedStateRegistry: SavedStateRegistry
        get() = owner.savedStateRegistry
}
