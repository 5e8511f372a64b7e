/*
 * A Source that also supplies a title string.
 */
package obfuscated

interface TitledSource : Source {
    fun getTitle(): String
}
