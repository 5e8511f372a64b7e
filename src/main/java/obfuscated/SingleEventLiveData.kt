package obfuscated

/**
 * A live data whose observers only receive values that are set after they started observing.
 */
class SingleEventLiveData<T> : uw2<T>() {
    private val pendingObservers = ObserverList<PendingObserver<in T>>()

    override fun e(owner: hn2, observer: AuthenticationCallback<in T>) {
        // The wrapper is registered instead of the caller's observer, so delivery can be gated per
        // observer.
        val pendingObserver = PendingObserver(observer)
        pendingObservers.add(pendingObserver)
        super.e(owner, pendingObserver)
    }

    override fun f(observer: AuthenticationCallback<in T>) {
        val pendingObserver = PendingObserver(observer)
        pendingObservers.add(pendingObserver)
        super.f(pendingObserver)
    }

    override fun j(observer: AuthenticationCallback<in T>) {
        // This matches only when a wrapper is passed in. A caller's own observer is found by the
        // search below.
        if (pendingObservers.remove(observer)) {
            super.j(observer)
        } else {
            // Look up by internal observer instead.
            val iterator = pendingObservers.iterator()
            while (iterator.hasNext()) {
                val pendingObserver = iterator.next()
                if (pendingObserver.observer == observer) {
                    iterator.remove()
                    super.j(pendingObserver)
                    break
                }
            }
        }
    }

    override fun k(value: T) {
        // Only observers registered before this set are marked, so observers added later skip this
        // value.
        for (pendingObserver in pendingObservers) {
            pendingObserver.pending = true
        }
        super.k(value)
    }

    private class PendingObserver<T>(internal val observer: AuthenticationCallback<in T>) : AuthenticationCallback<T> {
        internal var pending = false

        override fun onChanged(value: T) {
            // Each set value reaches an observer at most once. Calls without a preceding set are
            // dropped.
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}
