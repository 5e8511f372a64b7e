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

/**
 * Tells whether the app is in the background (none of its activities started) and whether it has
 * gone there since the last time this was asked.
 */
@Singleton
class AppInBackgroundTracker @Inject constructor() : DefaultLifecycleObserver {

    private val wentToBackground = AtomicBoolean(false)

    init {
        // The process lifecycle takes observers only on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        } else {
            Handler(Looper.getMainLooper()).post { ProcessLifecycleOwner.get().lifecycle.addObserver(this) }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        wentToBackground.set(true)
    }

    /** True while no activity of the app is started. */
    fun isInBackground(): Boolean =
        !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /** True once after the app has been in the background since the previous call. */
    fun wasInBackground(): Boolean = wentToBackground.getAndSet(false)
}
