/*
 * Instance factory whose construct never returns: each call throws a JsonIOException carrying the
 * message given at construction.
 */
package obfuscated;

import com.google.gson.JsonIOException;

public final class ThrowingSupplier implements InstanceFactory<Object> {
    public final String exceptionMessage;

    public ThrowingSupplier(String str) {
        this.exceptionMessage = str;
    }

    @Override
    public final Object construct() {
        throw new JsonIOException(this.exceptionMessage);
    }
}
