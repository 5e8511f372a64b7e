/*
 * Defines a documented annotation with no elements, allowed only on parameters and kept for
 * reflection at runtime.
 */
package obfuscated;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ParameterMarker {
}
