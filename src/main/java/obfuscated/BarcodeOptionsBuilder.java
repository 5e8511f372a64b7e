/*
 * Wraps a message in ProtoLiteBase; the private no-argument constructor starts from the value of
 * r0.u(), while the public one starts from the caller's message.
 */
package obfuscated;

public final class BarcodeOptionsBuilder extends ProtoLiteBase implements ResultProvider {
   private BarcodeOptionsBuilder() {
      super(com.google.android.gms.internal.mlkit_vision_barcode_bundled.r0.u());
   }

   public BarcodeOptionsBuilder(com.google.android.gms.internal.mlkit_vision_barcode_bundled.n message) {
      super(message);
   }
}
