/*
 * Drives the captured lifecycle owner to ON_DESTROY when the Rx action is called. A null owner is
 * caught first by checkNotNull, which throws before any event is sent.
 */
package obfuscated;

import androidx.lifecycle.Lifecycle;

public final class LifecycleDestroyAction implements rx.functions.Action0 {

	public final RegistryLifecycleOwner lifecycleOwner;

	public LifecycleDestroyAction(final RegistryLifecycleOwner lifecycleOwner) {
		this.lifecycleOwner = lifecycleOwner;
	}

	@Override
	public final void call() {
		final RegistryLifecycleOwner registryLifecycleOwner = this.lifecycleOwner;
		kotlin.jvm.internal.Intrinsics.checkNotNull(registryLifecycleOwner, "$lifecycleOwner");
		registryLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
	}
}
