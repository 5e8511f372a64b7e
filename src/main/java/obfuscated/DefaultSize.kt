/*
 * Exposes the packed value PackedColor.Default as a static Long field.
 */
package obfuscated

object DefaultSize {
    @JvmField
    val defaultSize: Long = PackedColor.Default
}
