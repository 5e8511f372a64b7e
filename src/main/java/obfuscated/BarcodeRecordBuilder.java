/*
 * ProtoLiteBase wrapper for an ML Kit barcode message; the private constructor starts from e0.u(),
 * the public one wraps given metadata.
 */
package obfuscated;

public final class BarcodeRecordBuilder extends ProtoLiteBase implements ResultProvider {
    private BarcodeRecordBuilder() {
        super(com.google.android.gms.internal.mlkit_vision_barcode_bundled.e0.u());
    }

    public BarcodeRecordBuilder(com.google.android.gms.internal.mlkit_vision_barcode_bundled.n metadata) {
        super(metadata);
    }
}
