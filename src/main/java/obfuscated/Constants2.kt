/*
 * Holds two spacing values, exposed as static fields for Java callers.
 */
package obfuscated

@he2
class Constants2 {
    companion object {
        @JvmField
        val SmallSpacing = 1

        @JvmField
        val LargeSpacing = 2
    }
}
