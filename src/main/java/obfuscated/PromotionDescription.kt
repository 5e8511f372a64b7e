/*
 * Value holder for a text and a color int, compared and hashed by both fields.
 */
package obfuscated

class PromotionDescription(val text: String, val textColor: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionDescription) return false

        if (text != other.text) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // For text "a" (hash 97) and color 1, the hash is 31 * 97 + 1 = 3008.
        result = 31 * result + textColor
        return result
    }

    override fun toString(): String {
        // The printed label is PromotionIterationDescription.
        return "PromotionIterationDescription(" +
                "text=$text, " +
                "textColor=$textColor" +
                ")"
    }
}
