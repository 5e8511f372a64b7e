package obfuscated;

import androidx.lifecycle.Lifecycle;

public final class LifecycleDestroyAction implements CallAction {

	public final RegistryLifecycleOwner lifecycleOwner;

	public LifecycleDestroyAction(final RegistryLifecycleOwner lifecycleOwner) {
		this.lifecycleOwner = lifecycleOwner;
	}

	/**
	 * Each call dispatches ON_DESTROY to the held lifecycle owner, which must be non-null.
	 */
	@Override
	public final void call() {
		final RegistryLifecycleOwner registryLifecycleOwner = this.lifecycleOwner;
		Intrinsics.f(registryLifecycleOwner, "$lifecycleOwner");
		registryLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
	}
}
