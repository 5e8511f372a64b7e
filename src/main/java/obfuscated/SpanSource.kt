/*
 * Modifier node contract that returns a span style configuration when asked.
 */
package obfuscated

public interface SpanSource : ModifierNode {
    fun getSpanStyle(): NodeConfiguration
}
