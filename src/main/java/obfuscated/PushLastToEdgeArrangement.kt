package obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Places the children one after another from the start and pushes the last one to the opposite
 * edge (e.g. a footer to the bottom of a column). [leadingOffset] gives, for the space left next
 * to the leading children and the layout direction, where they start; the last child goes to
 * the other side. Vertically the direction is left to right.
 */
class PushLastToEdgeArrangement(
    private val leadingOffset: (indent: Int, layoutDirection: LayoutDirection) -> Int
) : Arrangement.HorizontalOrVertical {

    override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) =
        arrange(totalSize, sizes, LayoutDirection.Ltr, outPositions)

    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        outPositions: IntArray
    ) {
        if (sizes.isEmpty()) return
        val lastIndex = sizes.lastIndex
        val leadingSize = sizes.sum() - sizes[lastIndex]
        val leadingStart = leadingOffset((totalSize - leadingSize).coerceAtLeast(0), layoutDirection)
        val fromStart = leadingStart == 0
        if (fromStart) {
            var position = 0
            for (index in 0 until lastIndex) {
                outPositions[index] = position
                position += sizes[index]
            }
            outPositions[lastIndex] = maxOf(position, totalSize - sizes[lastIndex])
        } else {
            // Right to left: the leading children end at the far edge in reverse order, the last
            // one sits at the near edge.
            var position = totalSize
            for (index in 0 until lastIndex) {
                position -= sizes[index]
                outPositions[index] = position
            }
            outPositions[lastIndex] = minOf(0, position - sizes[lastIndex]).coerceAtLeast(0)
        }
    }
}
