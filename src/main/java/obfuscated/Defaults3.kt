/*
 * A singleton that holds one shared TimeDefaults instance as its default settings.
 */
package obfuscated

object Defaults3 {
    val defaultSettings = TimeDefaults()
}
