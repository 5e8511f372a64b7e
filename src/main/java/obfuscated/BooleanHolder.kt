/*
 * Wraps a single read-only Boolean in an object.
 */
package obfuscated

class BooleanHolder(val value: Boolean)
