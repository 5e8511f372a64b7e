/*
 * Equality and hashing defer to SelfTypedBase, but equals first requires the other object to be a
 * ComparableValue.
 */
package obfuscated;

public final class ComparableValue extends SelfTypedBase<ComparableValue> {
   @Override
   public final boolean equals(final Object o) {
      if (o instanceof ComparableValue) {
         if (super.equals(o)) {
            return true;
         }
      } else {
         return false;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return super.hashCode();
   }
}
