/*
 * Singleton exposing one shared SpacingDefaults instance as a static field, created when the
 * object first loads.
 */
package obfuscated

object ObjectHolder {
    @JvmField
    val spacingDefaults = SpacingDefaults()
}
