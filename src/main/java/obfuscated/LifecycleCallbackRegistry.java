package obfuscated;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Registry for callbacks that are bound to the start, stop and destroy events of a lifecycle.<br><br>
 * This registry observes the lifecycle itself and forwards these events to all registered callbacks.
 */
public final class LifecycleCallbackRegistry implements ListenerLifecycle, LifecycleWatcher {

    public final Lifecycle lifecycle;
    public final HashSet<LifecycleCallback> listeners;

    /**
     * Creates a new instance for the given lifecycle.<br><br>
     *
     * @param lifecycle Lifecycle that is watched for state changes.
     */
    public LifecycleCallbackRegistry(Lifecycle lifecycle) {
        this.listeners = new HashSet<LifecycleCallback>();
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    /**
     * Registers a new callback and immediately notifies it of the current lifecycle state.
     *
     * @param callback Callback that is registered for the lifecycle state changes.
     */
    @Override
    public final void register(LifecycleCallback callback) {
        this.listeners.add(callback);
        Lifecycle lifecycle = this.lifecycle;

        switch (lifecycle.getCurrentState()) {
            case DESTROYED:
                callback.onDestroy();
                break;
            default:
                switch (lifecycle.getCurrentState()) {
                    default:
                        callback.onStop();
                        break;
                    case STARTED:
                    case RESUMED:
                        callback.onStart();
                        break;
                }
                break;
        }
    }

    /**
     * Unregisters a callback from the current lifecycle.
     *
     * @param callback Callback that is unregistered for lifecycle state changes.
     */
    @Override
    public final void unregister(LifecycleCallback callback) {
        this.listeners.remove(callback);
    }

    /**
     * Invoked on {@link Lifecycle.Event#ON_DESTROY}; notifies all callbacks and stops observing the lifecycle.
     *
     * @param owner Owning component that triggered this lifecycle event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleHolder owner) {
        for (LifecycleCallback callback : (ArrayList<LifecycleCallback>) CollectionHelper.snapshot(this.listeners))
            callback.onDestroy();

        owner.getLifecycle().removeObserver(this);
    }

    /**
     * Invoked on {@link Lifecycle.Event#ON_START}.
     *
     * @param owner Owning component that triggered this lifecycle event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleHolder owner) {
        for (LifecycleCallback callback : (ArrayList<LifecycleCallback>) CollectionHelper.snapshot(this.listeners))
            callback.onStart();
    }

    /**
     * Invoked on {@link Lifecycle.Event#ON_STOP}.
     *
     * @param owner Owning component that triggered this lifecycle event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleHolder owner) {
        for (LifecycleCallback callback : (ArrayList<LifecycleCallback>) CollectionHelper.snapshot(this.listeners))
            callback.onStop();
    }
}
