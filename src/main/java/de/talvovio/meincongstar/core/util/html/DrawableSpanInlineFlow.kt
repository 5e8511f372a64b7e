/*
 * Adapts a Bitmap flow into an InlineText flow for one drawable span, converting each bitmap as it
 * arrives.
 */
package de.talvovio.meincongstar.core.util.html

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import obfuscated.InlineText

class DrawableSpanInlineFlow(
    private val source: Flow<Bitmap>,
    private val span: ComposeSpanCreator.DrawableSpan
) : Flow<InlineText> {
    /**
     * Nothing runs until this is collected, and each collection collects the source again.
     */
    override suspend fun collect(collector: FlowCollector<InlineText>) {
        source.collect(
            DrawableSpanInlineCollector(
                collector,
                span
            )
        )
    }
}
