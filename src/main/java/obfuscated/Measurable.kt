package obfuscated

/**
 * An item in a layout that can be measured into an [androidx.compose.ui.layout.l].
 */
interface Measurable : IntrinsicMeasurableItem {
    /**
     * Measures the item with the given packed constraints.
     */
    fun measure(constraints: Long): androidx.compose.ui.layout.l
}
