/*
 * Adds line bounds to a CursorAnchorInfo builder for each index from layout.g of the rect's top to
 * layout.g of its bottom, inclusive, and returns the same builder for chaining.
 */
package obfuscated

import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.text.f

fun CursorAnchorInfo.Builder.addCharacterBounds(
    layout: f,
    rect: Rect2
): CursorAnchorInfo.Builder {

    // A rect with no area, e.g. top 40 and bottom 40, adds nothing.
    if (rect.left >= rect.right || rect.top >= rect.bottom) return this

    val startLineIndex = layout.g(rect.top)
    val endLineIndex = layout.g(rect.bottom)

    for (lineIndex in startLineIndex..endLineIndex) {
        addLineBounds(
            startCharIndex = layout.h(lineIndex),
            endCharIndex = layout.k(lineIndex),
            firstCharLeft = layout.i(lineIndex),
            lineBottom = layout.b.b(lineIndex)
        )
    }
    return this
}
