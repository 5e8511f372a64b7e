/*
 * Queries on a text layout: its size, per-offset bounding boxes, line edges and count, selection
 * offsets and word ranges, its annotated text and coordinates, plus drawing into a DrawScope.
 */
package obfuscated

public interface TextLayoutResultProxy {

    val size: Long
        get

    public fun getBoundingBox(i: Int): Rect2

    public fun getSelection(): androidx.compose.foundation.text.selection.d

    public fun getLineLeft(i: Int): Float

    public fun getLineRight(i: Int): Float

    public fun getLineBottom(i: Int): Float

    public fun drawTo(drawScope: DrawScope)

    public fun getAnnotatedText(): androidx.compose.ui.text.a

    public fun getLayoutCoordinates(): AutofillContent

    public fun getSelectionOffsetFor(
        selection: androidx.compose.foundation.text.selection.d,
        isStart: Boolean
    ): Long

    public fun getWordRangeAt(i: Int): Long

    public fun getLineCount(): Int
}
