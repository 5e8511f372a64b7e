/*
 * Declares a single read-only annotations property for types that carry annotations.
 */
package obfuscated

interface Annotatable {
    val annotations: Annotations
}
