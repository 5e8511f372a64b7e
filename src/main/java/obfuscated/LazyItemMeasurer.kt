/*
 * Measures one lazy item at an index: fetches its key and content type, measures its placeables
 * under the given constraints, derives the cross-axis size, and lets the subclass build the
 * LazyMeasuredItem.
 */
package obfuscated

internal abstract class LazyItemMeasurer(
    @JvmField val itemProvider: LazyItemProviderImpl,
    @JvmField val measurementScope: LazyMeasureScope,
    @JvmField val itemCount: Int,
) {
    abstract fun createMeasuredItem(
        index: Int,
        key: Any,
        contentType: Any?,
        crossAxisSize: Int,
        mainAxisSpacing: Int,
        placeables: List<androidx.compose.ui.layout.l>
    ): LazyMeasuredItem

    fun measureItem(index: Int, mainAxisSpacing: Int, constraints: Long): LazyMeasuredItem {
        val key = itemProvider.getKey(index)
        val contentType = itemProvider.getContentType(index)
        val placeables = measurementScope.measure(index, constraints)
        // Uses the min width when width is fixed, else the min height when height is fixed, so
        // width wins when both are; with neither fixed it throws, so callers must fix one axis.
        val crossAxisSize = when {
            Constraints.hasFixedWidth(constraints) -> Constraints.getMinWidth(constraints)
            Constraints.hasFixedHeight(constraints) -> Constraints.getMinHeight(constraints)
            else -> throw IllegalArgumentException("does not have fixed height")
        }
        return createMeasuredItem(
            index = index,
            key = key,
            contentType = contentType,
            crossAxisSize = crossAxisSize,
            mainAxisSpacing = mainAxisSpacing,
            placeables = placeables
        )
    }
}
