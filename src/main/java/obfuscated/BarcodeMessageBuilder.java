/*
 * ProtoLiteBase wrapper for an ML Kit barcode message; the private constructor starts from c0.u(),
 * the public one wraps a given message.
 */
package obfuscated;

public final class BarcodeMessageBuilder extends ProtoLiteBase implements ResultProvider {
    private BarcodeMessageBuilder() {
        super(com.google.android.gms.internal.mlkit_vision_barcode_bundled.c0.u());
    }

    public BarcodeMessageBuilder(com.google.android.gms.internal.mlkit_vision_barcode_bundled.n message) {
        super(message);
    }
}
