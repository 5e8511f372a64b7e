/*
 * Supplies a current float and a float value for a Long distance.
 */
package obfuscated

public interface FloatProvider {

    public val currentValue: Float

    public fun valueAt(
        distance: Long
    ): Float
}
