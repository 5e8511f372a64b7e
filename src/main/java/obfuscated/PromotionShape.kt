package obfuscated

/**
 * The shape of a message board promotion badge: a circle, optionally with a point at its lower
 * left or lower right (backend shapes "CIRCLE", "CIRCLE_POINT_LOWER_LEFT", "CIRCLE_POINT_LOWER_RIGHT").
 */
data class PromotionShape(
    val pointLowerLeft: Boolean = false,
    val pointLowerRight: Boolean = false,
)
