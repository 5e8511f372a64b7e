/*
 * Vertical arrangement for a column of exactly two children with no spacing. The first is centred
 * in the height left above the y value of an offset held in a Compose state. The second is pinned
 * to the bottom, and the first moves up when both would not fit.
 */
package de.talvovio.meincongstar.features.simcard.book.success

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlin.math.max

class TwoItemColumnArrangement(private val offsetState: State<Offset>) : Arrangement.Vertical {
    override val spacing: Dp
        get() = 0.dp


    override fun Density.arrange(
        verticalFull: Int,
        size: IntArray,
        outPosition: IntArray
    ) {
        val sumSize = size.sum()
        size.forEachIndexed { index, currentSize ->
            when (index) {
                // TOP
                0 -> {
                    // Example: height 1000, offset 0, sizes 600 and 300 give a centre gap of 200.
                    // The pair would then end 100 past the bottom, so the top item goes to 100.
                    val spaceToCenter = ((verticalFull - offsetState.value.y - currentSize) / 2).toInt()
                    val spaceAbove = spaceToCenter
                    val spaceBelow = spaceToCenter + sumSize - verticalFull
                    val spaceOverflow = max(0, spaceBelow)
                    outPosition[index] = max(0, spaceAbove - spaceOverflow)
                }
                // BOTTOM
                1 -> {
                    // The bottom edge wins unless that would overlap the top item; in that case
                    // the item goes directly below it.
                    outPosition[index] = max(outPosition[index - 1] + size[index - 1], verticalFull - currentSize)
                }
                else -> {
                    throw IllegalStateException("This column can only hold two items cause it has a custom vertical arrangement!")
                }
            }
        }
    }
}
