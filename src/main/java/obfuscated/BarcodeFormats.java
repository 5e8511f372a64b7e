/*
 * Subclass of ProtoLiteBase. The private constructor seeds the base with the value of a static
 * call, and the public one passes n straight through.
 */
package obfuscated;

public final class BarcodeFormats extends ProtoLiteBase implements ResultProvider {
   private BarcodeFormats() {
      super(com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0.u());
   }

   public BarcodeFormats(final com.google.android.gms.internal.mlkit_vision_barcode_bundled.n n) {
      super(n);
   }
}
