package obfuscated;

import java.util.concurrent.Callable;

/**
 * Shared stateless instance; call always returns null.
 */
public final class NullResultCallable implements Callable {
    public static final NullResultCallable INSTANCE = new NullResultCallable();

    @Override
    public final Object call() {
        // Reading the static field makes sure its class is initialized.
        GlobalEntry entry = Globals.e;
        return null;
    }

    private NullResultCallable() {
    }
}
