/*
 * javax.inject scope annotation, documented and retained at runtime so injectors can read it.
 */
package obfuscated;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Documented
@Scope
public @interface RetainedMarker {
}
