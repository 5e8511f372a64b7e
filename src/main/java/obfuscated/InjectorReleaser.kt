package obfuscated

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Releases a screen's child injector when the back stack entry it was created for is destroyed.
 */
class InjectorReleaser(private val injector: DependencyInjector) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            injector.clear()
        }
    }
}
