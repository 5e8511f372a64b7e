/*
 * Shared validator that treats only the integer codes 0, 1 and 2 as known values.
 */
package obfuscated;

public final class CodeValidator implements TypeValidator2 {
   public static final CodeValidator INSTANCE = new CodeValidator();

   private CodeValidator() {
   }

   @Override
   public final boolean isKnownValue(final int n) {
      return n == 0 || n == 1 || n == 2;
   }
}
