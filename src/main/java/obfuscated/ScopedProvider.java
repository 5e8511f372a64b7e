/*
 * Caching Provider2 wrapper. The first get calls the wrapped factory once under the instance lock,
 * stores the result in value and drops the factory, and later calls return the stored value
 * without locking. scoped returns an existing ScopedProvider unchanged, so providers are never
 * wrapped twice.
 */
package obfuscated;

public final class ScopedProvider implements Provider2 {
   public static final Object UNINITIALIZED;
   public volatile Object value;
   public volatile Provider2 factory;

   public static Provider2 scoped(final Provider2 provider2) {
      if (provider2 instanceof ScopedProvider) {
         return provider2;
      }
      final ScopedProvider scopedProvider = new ScopedProvider();
      scopedProvider.value = ScopedProvider.UNINITIALIZED;
      scopedProvider.factory = provider2;
      return scopedProvider;
   }

   @Override
   public final Object get() {
      final Object value = this.value;
      // Double-checked locking: the volatile read skips the lock once a value is set, and the
      // second read inside the lock stops two threads from both calling the factory.
      if (value == ScopedProvider.UNINITIALIZED) {
         synchronized (this) {
            Object value2;
            if ((value2 = this.value) == ScopedProvider.UNINITIALIZED) {
               final Object value3 = this.factory.get();
               // If the factory call reentered get on this provider, value is already set by now.
               // The same object is accepted, but a different one means two instances were made,
               // and that throws.
               value2 = this.value;
               if (value2 != ScopedProvider.UNINITIALIZED) {
                  if (value2 == value3) {
                     this.factory = null;
                     return value3;
                  }
                  throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + value2 + " & " + value3 + ". This is likely due to a circular dependency.");
               } else {
                  // The factory is dropped once a value is stored, so it can be collected and is
                  // never called again.
                  value2 = (this.value = value3);
                  this.factory = null;
               }
            }
            return value2;
         }
      }
      return value;
   }

   static {
      // Private sentinel that no factory result can equal, so even a null result counts as stored.
      UNINITIALIZED = new Object();
   }
}
