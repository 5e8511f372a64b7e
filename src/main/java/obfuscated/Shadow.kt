package obfuscated

/**
 * Shadow defines a color, offset and blur radius for drawing shadows.
 */
class Shadow constructor(
    val color: jb0 = mb0.c(0xFF000000),
    val offset: ta3 = ta3.c,
    val blurRadius: Float = 0.0f
) {
    /**
     * Equality is by value of color, offset and blurRadius; hashCode combines the same three
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shadow) return false

        if (color != other.color) return false
        if (offset != other.offset) return false
        return blurRadius == other.blurRadius
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + blurRadius.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shadow(color=$color, " +
            "offset=$offset, " +
            "blurRadius=$blurRadius)"
    }

    /**
     * Shared default instance, equal to any Shadow built with default arguments.
     */
    companion object {
        /**
         * Shadow with black color, zero offset and a blur radius of 0.
         */
        val None = Shadow()
    }
}
