/*
 * Binds ProtoLiteBase to ModelInfo. The private constructor starts from ModelInfo's default
 * instance, and the public one hands n to the base.
 */
package obfuscated;

public final class BarcodeOptions extends ProtoLiteBase<ModelInfo, BarcodeOptions> implements ResultProvider {
   private BarcodeOptions() {
      super(ModelInfo.getDefaultInstance());
   }

   public BarcodeOptions(final com.google.android.gms.internal.mlkit_vision_barcode_bundled.n n) {
      super(n);
   }
}
