/*
 * Creates instances by calling a given method reflectively on a receiver, passing the requested
 * class. It first checks that the class can be instantiated at all.
 */
package obfuscated;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodAllocator extends Allocator {

   public final Method method;

   public final Object receiver;

   public MethodAllocator(Method method, Object receiver) {
      this.method = method;
      this.receiver = receiver;
   }

   @SuppressWarnings("unchecked")
   @Override public final <T> T newInstance( Class<T> type )
         throws IllegalAccessException, InvocationTargetException {
      // The checker reports a problem as a message, and null means the type passed. A failure is
      // raised as an AssertionError rather than a checked exception.
      String errorMessage = InstantiabilityChecker.checkInstantiable(type);
      if (errorMessage != null) {
         throw new AssertionError("UnsafeAllocator is used for non-instantiable type: "
               + errorMessage);
      }
      // Nothing here checks the class of the result, so a wrong one fails with ClassCastException
      // where the caller uses it.
      return (T) method.invoke(receiver, type);
   }
}
