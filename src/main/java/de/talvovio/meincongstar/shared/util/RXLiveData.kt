package de.talvovio.meincongstar.shared.util

import androidx.lifecycle.LiveData
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Exposes the items of an [Observable] as [LiveData] while the LiveData is active.
 */
internal class RXLiveData<T>(
    private var source: Observable<T>?,
    private val resubscribe: Boolean
) : LiveData<T>() {

    val observerRef = AtomicReference<LiveDataObserver?>()
    private var subscribed = AtomicBoolean(false)

    override fun onActive() {
        super.onActive()

        // Without resubscribe, only the first activation subscribes, and later activations reuse
        // the last emitted value. With resubscribe, every activation starts a fresh subscription.
        if (resubscribe || !subscribed.getAndSet(true)) {
            val observer = LiveDataObserver()
            observerRef.set(observer)
            // The observer is stored before subscribing so onInactive can reach it. Its own
            // AtomicReference then holds the Subscription, which stays null when source is null.
            observer.set(source
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(observer))
        }
    }

    override fun onInactive() {
        super.onInactive()

        // Taking the observer out with getAndSet means each subscription is unsubscribed at most
        // once.
        observerRef.getAndSet(null)?.get()?.unsubscribe()

        // A non-resubscribing instance never subscribes again, so the source reference is
        // released.
        if (!resubscribe) {
            source = null
        }
    }

    inner class LiveDataObserver : AtomicReference<Subscription>(), Observer<T> {

        /**
         * Clears the reference only if it still points at this observer, so a finishing older
         * subscription cannot drop a newer one.
         */
        override fun onCompleted() {
            // there is no default completion event when observing LiveData
            observerRef.compareAndSet(this, null)
        }

        override fun onError(ex: Throwable) {
            // there is no default error event when observing LiveData
            // if it happens then dispose and report it
            observerRef.compareAndSet(this, null)
            // LiveData has no channel to deliver the error to observers; the last value stays set.
            ex.printStackTrace()
        }

        override fun onNext(item: T) {
            // setValue must run on the main thread; observeOn(mainThread) in onActive ensures
            // that.
            setValue(item)
        }
    }
}
