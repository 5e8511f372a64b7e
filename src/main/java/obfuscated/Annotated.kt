package obfuscated

import java.lang.annotation.Annotation

/**
 * An element that exposes its annotations.
 */
interface Annotated {
    /**
     * These are java.lang.annotation.Annotation instances, not Kotlin annotation types.
     */
    val annotations: List<Annotation>
}
