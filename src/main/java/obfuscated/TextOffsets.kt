/*
 * Finds the handle position for a text offset and packs its horizontal position and line bottom
 * into one Long.
 */
package obfuscated

import androidx.compose.ui.text.TextLayoutResult
import kotlin.math.max

fun getTextOffset(layoutResult: TextLayoutResult, offset: Int, isStart: Boolean, isReversed: Boolean): Long {
    val lineForOffset = layoutResult.getLineForOffset(offset)
    val multiParagraph = layoutResult.multiParagraph
    // A line index at or past the paragraph line count has no position, so Unspecified is
    // returned.
    if (lineForOffset >= multiParagraph.lineCount) {
        return OffsetUtils.Unspecified
    }
    // Compares the run direction at the offset (or the character before it) with the paragraph direction
    val sameDirection = layoutResult.getBidiRunDirection(
        if (isStart && !isReversed || !isStart && isReversed) offset else max(offset - 1, 0)
    ) == layoutResult.getParagraphDirection(offset)
    multiParagraph.requireIndexInRangeInclusiveEnd(offset)
    val length = multiParagraph.intrinsics.annotatedString.text.length
    val paragraphInfoList = multiParagraph.paragraphInfoList
    // An offset equal to the text length is past every paragraph range, so the last paragraph is
    // taken; with length 10, offset 10 picks it.
    val paragraphInfo = paragraphInfoList[
        if (offset == length) paragraphInfoList.lastIndex else findParagraphByIndex(paragraphInfoList, offset)
    ]
    // sameDirection chooses which edge of the character the horizontal position uses.
    return SizeUtils2.packOffset(
        paragraphInfo.paragraph.getHorizontalPosition(paragraphInfo.toLocalIndex(offset), sameDirection),
        multiParagraph.getLineBottom(lineForOffset)
    )
}
