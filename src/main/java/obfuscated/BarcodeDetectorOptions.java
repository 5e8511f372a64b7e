/*
 * Holds a message of the bundled barcode type n in its base class; the private no-argument
 * constructor supplies one from g0.u().
 */
package obfuscated;

public final class BarcodeDetectorOptions extends ProtoLiteBase implements ResultProvider {
    private BarcodeDetectorOptions() {
        super(com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0.u());
    }

    public BarcodeDetectorOptions(com.google.android.gms.internal.mlkit_vision_barcode_bundled.n message) {
        super(message);
    }
}
