/*
 * Returns an arrangement whose lambda gives the start-aligned offset of a zero-size item within
 * the indent. For example, an indent of 16 gives 0 left-to-right and 16 right-to-left.
 */
package de.talvovio.meincongstar.core.ui.misc

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.LayoutDirection
import obfuscated.PushLastToEdgeArrangement

fun pushLastToEdge(): PushLastToEdgeArrangement {
    return PushLastToEdgeArrangement { indent, layoutDirection: LayoutDirection ->
        Alignment.Start.align(0, indent, layoutDirection)
    }
}
