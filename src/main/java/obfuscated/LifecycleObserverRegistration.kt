/*
 * Holds a lifecycle and an observer; dispose passes the observer to the lifecycle's j method.
 */
package obfuscated

class LifecycleObserverRegistration(val lifecycle: androidx.lifecycle.o, observer: ForwardingObserver) : DisposableResource {
    val observer: ChangeObserver

    init {
        this.observer = observer
    }

    override fun dispose() {
        lifecycle.j(observer)
    }
}
