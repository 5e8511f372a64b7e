/*
 * Marker interface with no members, covariant in its key and value types.
 */
package obfuscated

interface KeyValueMarker<out K, out V>
