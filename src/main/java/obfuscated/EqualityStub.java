/*
 * Final class whose only members override equals and hashCode from Object.
 */
package obfuscated;

public final class EqualityStub {
   @Override
   public final boolean equals(Object other) {
      throw null;
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
