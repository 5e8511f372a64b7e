package obfuscated;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention keeps this marker readable through reflection while running.
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
@MetaMarker
public @interface RetainedMarker {
}
