/*
 * Draws each paragraph of a text layout result with the same brush, alpha, shadow, decoration,
 * draw style and blend mode.
 */
package obfuscated

import androidx.compose.ui.text.c

internal object TextLayoutDrawer {
    // Paints each paragraph, moving the canvas down by the paragraph's height afterwards
    fun drawParagraphs(
        layoutResult: c,
        canvas: DrawCommands,
        brush: Painter2?,
        alpha: Float,
        shadow: Shadow?,
        decoration: TextDecoration?,
        drawStyle: DrawStyle?,
        blendMode: Int
    ) {
        val paragraphs = layoutResult.h
        val size = paragraphs.size
        for (index in 0 until size) {
            val paragraphInfo = paragraphs[index] as ParagraphInfo
            with(paragraphInfo.paragraph) {
                paint(
                    canvas,
                    brush,
                    alpha,
                    shadow,
                    decoration,
                    drawStyle,
                    blendMode
                )
                // The translations add up and are not undone here. With heights 20 and 30, the
                // third paragraph starts at y 50, and the canvas stays shifted by the total
                // height.
                canvas.translate(0f, height)
            }
        }
    }
}
