package obfuscated

object Dimens {
    /**
     * A plain Float with no stated unit, shared wherever default spacing applies.
     */
    val defaultSpacing: Float = 8f
}
