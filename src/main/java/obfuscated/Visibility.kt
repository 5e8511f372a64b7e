package obfuscated

/**
 * A declaration's visibility.
 */
public abstract class Visibility(
    public val name: String,
    public val isPublic: Boolean,
) {
    public open val displayName: String get() = name

    /**
     * Difference of the ranks of this and [visibility] in [VisibilityOrder.order], 0 for the same
     * instance, or null when either is unranked or both share a rank.
     */
    public open infix fun compareTo(visibility: Visibility): Int? {
        val fromOrder: Map<Visibility, Int> = VisibilityOrder.order
        return when {
            // The identity check comes first, so the same instance yields 0 even when it is
            // unranked.
            this === visibility -> 0
            else -> {
                val thisOrder = fromOrder[this]
                val otherOrder = fromOrder[visibility]
                when {
                    // Equal ranks yield null rather than 0, so distinct visibilities that share a
                    // rank count as incomparable.
                    thisOrder == null || otherOrder == null || thisOrder == otherOrder -> null
                    else -> thisOrder - otherOrder
                }
            }
        }
    }

    public open fun normalize(): Visibility = this

    /**
     * Final, so displayName is always the printed form.
     */
    final override fun toString(): String = displayName
}
