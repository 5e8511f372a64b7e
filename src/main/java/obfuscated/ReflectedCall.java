/*
 * Pairs a reflected Method with its argument list and prints them as declaring class, method name
 * and arguments.
 */
package obfuscated;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReflectedCall {
   public final Method method;
   public final List<?> arguments;

   public ReflectedCall(final Method method, final ArrayList list) {
      this.method = method;
      // The list is wrapped as a read-only view, not copied, so later changes through the original
      // ArrayList still show.
      this.arguments = Collections.unmodifiableList((List<?>)list);
   }

   @Override
   public final String toString() {
      final Method method = this.method;
      final Class<?> declaringClass = method.getDeclaringClass();
      // A method bar declared in com.example.Foo with arguments 1 and x prints as
      // "com.example.Foo.bar() [1, x]".
      return String.format("%s.%s() %s", declaringClass.getName(), method.getName(), this.arguments);
   }
}
