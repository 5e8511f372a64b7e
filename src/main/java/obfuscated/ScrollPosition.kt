package obfuscated

/** Where a lazy list or grid was scrolled to: first visible item and its scroll offset. */
data class ScrollPosition(
    val index: Int = 0,
    val offset: Int = 0,
)
