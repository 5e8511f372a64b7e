/*
 * Exposes one shared default size constant as a float.
 */
package obfuscated

public object DefaultDimensions2 {
    public final val DEFAULT_SIZE: Float = 16f
}
