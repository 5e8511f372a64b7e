/*
 * Extends ValueSource with a readable current value of type T.
 */
package obfuscated

interface ReadableValue<T> : ValueSource<T> {
    val value: T
}
