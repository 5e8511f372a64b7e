package de.talvovio.meincongstar.core.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A [LiveData] class that dispatches values from a backing RxJava
 * [Observable].
 *
 * @param T The value type that the sources emit.
 */
class RXLiveData<T>(private var source: Observable<T>?) : LiveData<T>() {

    companion object
    {
        const val INITIAL_STATE = 0
    }

    /**
     * When false, the source is subscribed only once and dropped when the LiveData becomes inactive.
     */
    private val keepSource = true

    private val activeObserver = AtomicReference<LiveDataObserver?>()
    private val started = AtomicBoolean(false)

    /**
     * Returns the current value.
     * Without active observers the source is subscribed and immediately unsubscribed again.
     */
    override fun getValue() : T? {
        // With no active observers, the new subscription is dropped at once. The value returned is
        // whatever was last set.
        if (!hasActiveObservers()) {
            subscribeSource()
            val observer = activeObserver.get()
            observer?.get()?.unsubscribe()
        }

        return super.getValue()
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(observer)
    }

    override fun onActive() {
        // keepSource is always true, so every activation subscribes again.
        if (keepSource || !started.getAndSet(true)) {
            subscribeSource()
        }
    }

    override fun onInactive() {
        val observer = activeObserver.getAndSet(null)
        observer?.get()?.unsubscribe()
        if (!keepSource) {
            source = null
        }
    }

    override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)
    }

    private fun subscribeSource() {
        val subscriber = LiveDataObserver()
        // Swapping in the new observer and unsubscribing the old one leaves at most one live
        // subscription.
        val oldState = activeObserver.getAndSet(subscriber)
        oldState?.get()?.unsubscribe()
        val s = source
        val subscription = s
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(subscriber)
        subscriber.set(subscription)
    }

    inner class LiveDataObserver() : AtomicReference<Subscription>(), rx.Observer<T> {
        override fun onNext(value: T) {
            // setValue needs the main thread, which observeOn(mainThread) provides.
            setValue(value)
        }

        override fun onCompleted() {
            val n = activeObserver
            // The observer is cleared only while it is still the active one, so a newer observer
            // set by subscribeSource stays attached.
            while (!n.compareAndSet(this, null) && n.get() === this) {
                // loop until this observer is detached or replaced
            }
        }

        override fun onError(ex: Throwable) {
            val n = activeObserver
            while (!n.compareAndSet(this, null) && n.get() === this) {
                // loop until this observer is detached or replaced
            }
            // The error is reported after the observer is detached; the last value stays set.
            ex.printStackTrace()
        }
    }
}
