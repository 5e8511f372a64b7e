package obfuscated;

import android.os.IInterface;

/**
 * Scanner service interface
 */
public interface BarcodeScannerService extends IInterface {

    /**
     * Creates a new barcode scanner.
     */
    RemoteBarcodeScanner newBarcodeScanner(ContextHolder contextRef, ScannerConfig scannerOpts);
}
