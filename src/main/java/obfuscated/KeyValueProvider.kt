/*
 * Pairs a local key with a value of that key's type.
 */
package obfuscated

interface KeyValueProvider<T> : androidx.compose.ui.c.b {
    val key: LocalKey<T>
    val value: T
}
