package de.talvovio.meincongstar.shared.util

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable
import rx.subjects.PublishSubject

/**
 * Tells whether the app is in the background (none of its activities started) and whether it has
 * gone there since the last time this was asked.
 */
@Singleton
class AppInBackgroundTracker @Inject constructor() : DefaultLifecycleObserver {

    private val wentToBackground = AtomicBoolean(false)

    /** Emits true when the app goes to the background and false when it comes back. */
    private val inBackground: PublishSubject<Boolean> = PublishSubject.create()

    init {
        // The process lifecycle takes observers only on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        } else {
            Handler(Looper.getMainLooper()).post { ProcessLifecycleOwner.get().lifecycle.addObserver(this) }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        inBackground.onNext(false)
    }

    override fun onStop(owner: LifecycleOwner) {
        wentToBackground.set(true)
        inBackground.onNext(true)
    }

    /** Each change between foreground (false) and background (true), from now on. */
    fun observeInBackground(): Observable<Boolean> = inBackground.asObservable()

    /** True while no activity of the app is started. */
    fun isInBackground(): Boolean =
        !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /** True once after the app has been in the background since the previous call. */
    fun wasInBackground(): Boolean = wentToBackground.getAndSet(false)
}
