/*
 * Contract that exposes a barcode scan result and whether one is present.
 */
package obfuscated;

public interface ScanResultProvider {
    com.google.android.gms.internal.mlkit_vision_barcode_bundled.n getResult();

    boolean hasResult();
}
