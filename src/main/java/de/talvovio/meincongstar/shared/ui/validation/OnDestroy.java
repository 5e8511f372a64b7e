package de.talvovio.meincongstar.shared.ui.validation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Utility for binding an action to the {@link Lifecycle.Event#ON_DESTROY} lifecycle event.
 */
public class OnDestroy implements LifecycleObserver {

    private final Runnable callback;

    public OnDestroy(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Runs the callback on each destroy event. A null callback fails only at that point.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        this.callback.run();
    }
}
