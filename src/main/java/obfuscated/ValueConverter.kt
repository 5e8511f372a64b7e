/*
 * Declares combining a float with a packed long, and reading a float back out of one.
 */
package obfuscated

interface ValueConverter {
    fun combineLong(value: Float, packedLong: Long): Long
    fun extractFloat(packedLong: Long): Float
}
