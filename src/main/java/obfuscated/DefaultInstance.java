/*
 * A ProtoLiteBase that holds a message; the private no-argument constructor uses ProtoMessage's
 * default instance in its place.
 */
package obfuscated;

public final class DefaultInstance extends ProtoLiteBase implements ResultProvider {
    private DefaultInstance() {
        super(ProtoMessage.getDefaultInstance());
    }

    public DefaultInstance(com.google.android.gms.internal.mlkit_vision_barcode_bundled.n message) {
        super(message);
    }
}
