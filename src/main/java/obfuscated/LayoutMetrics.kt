/*
 * Adds integer width and height getters to LayoutSpec for the same V.
 */
package obfuscated

interface LayoutMetrics<V : ListSource?> : LayoutSpec<V> {
    fun getWidth(): Int
    fun getHeight(): Int
}
