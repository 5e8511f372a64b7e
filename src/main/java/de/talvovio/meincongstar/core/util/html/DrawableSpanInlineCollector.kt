/*
 * Turns each Bitmap loaded for a drawable span into an InlineText keyed by the span's id and
 * passes it downstream. DrawableSpanInlineFlow wraps a bitmap flow with this collector, so every
 * image becomes inline content placed above the text baseline.
 */
package de.talvovio.meincongstar.core.util.html

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.FlowCollector
import obfuscated.InlineText

class DrawableSpanInlineCollector(
    private val downstream: FlowCollector<InlineText>,
    private val span: ComposeSpanCreator.DrawableSpan
) : FlowCollector<Bitmap> {
    /**
     * Pixel sizes are divided by the span's display density, so a 96 x 48 px bitmap at density 2.0
     * gives a 48 x 24 sp placeholder. One InlineText is emitted per bitmap, and the call suspends
     * until downstream accepts it.
     */
    override suspend fun emit(value: Bitmap) {
        val bitmap = value
        val height = bitmap.height
        val width = bitmap.width
        downstream.emit(
            InlineText(
                span.id,
                InlineTextContent(
                    Placeholder(
                        (width / span.resources.displayMetrics.density).sp,
                        (height / span.resources.displayMetrics.density).sp,
                        PlaceholderVerticalAlign.AboveBaseline
                    )
                ) {
                    // The image reuses the same density-scaled numbers, but in dp rather than sp.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = span.description,
                        modifier = Modifier.size(
                            width = (width / span.resources.displayMetrics.density).dp,
                            height = (height / span.resources.displayMetrics.density).dp
                        )
                    )
                }
            )
        )
    }
}
