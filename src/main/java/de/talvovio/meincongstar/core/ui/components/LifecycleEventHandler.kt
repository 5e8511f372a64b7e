/*
 * Runs a callback each time the current lifecycle owner reaches one chosen lifecycle event. An
 * observer compares every lifecycle callback with the requested event and calls the newest
 * callback on a match. A DisposableEffect adds the observer to the owner's lifecycle and removes
 * it when the composable leaves composition or the event changes.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

@Composable
fun LifecycleEventHandler(
    event: Lifecycle.Event,
    callback: () -> Unit
) {
    // Safely update the current callback lambda when a new one is provided
    val currentCallback by rememberUpdatedState(callback)

    // Observer that invokes the callback for the matching event;
    // it is removed again when disposed to avoid memory-leaks
    val observer = object : DefaultLifecycleObserver {
        // When an observer is added, the lifecycle replays the events that bring it up to the
        // current state. So ON_CREATE or ON_START can still fire even if this composable enters
        // after the owner was created.
        override fun onCreate(owner: LifecycleOwner) {
            if (event == Lifecycle.Event.ON_CREATE) {
                // Reads the value through rememberUpdatedState, so a lambda passed in a later
                // recomposition runs instead of the one captured when this observer was built.
                currentCallback()
            }
        }

        override fun onStart(owner: LifecycleOwner) {
            if (event == Lifecycle.Event.ON_START) {
                currentCallback()
            }
        }

        override fun onResume(owner: LifecycleOwner) {
            if (event == Lifecycle.Event.ON_RESUME) {
                currentCallback()
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            if (event == Lifecycle.Event.ON_PAUSE) {
                currentCallback()
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            if (event == Lifecycle.Event.ON_STOP) {
                currentCallback()
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                currentCallback()
            }
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed only on event, so a new event removes the old registration and adds the observer from
    // the current composition.
    DisposableEffect(event) {
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // Removes the same observer instance that this effect added, so add and remove stay
            // paired even though each recomposition builds a new observer object.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
