package obfuscated;

// Equality and hashing are unsupported and always throw.
public final class ValueBase {

   @Override
   public final boolean equals(Object other) {
      // throw null raises NullPointerException.
      throw null;
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
