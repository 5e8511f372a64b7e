/*
 * Holds optional span and paragraph options with value equality; by default only the paragraph
 * option is set, to ParagraphStyleOptions(0).
 */
package obfuscated

class PlatformTextStyle(
    val spanStyle: SpanStyleOptions? = null,
    val paragraphStyle: ParagraphStyleOptions? = ParagraphStyleOptions(0)) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformTextStyle) return false

        // Both slots compare by their own equals, so two styles with null in the same slot are
        // equal there.
        if (paragraphStyle != other.paragraphStyle) return false
        if (spanStyle != other.spanStyle) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines span then paragraph hashes with 31, using 0 for null; with both null the result
        // is 0.
        var result = spanStyle?.hashCode() ?: 0
        result = 31 * result + (paragraphStyle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlatformTextStyle(spanStyle=$spanStyle, paragraphSyle=$paragraphStyle)"
    }
}
