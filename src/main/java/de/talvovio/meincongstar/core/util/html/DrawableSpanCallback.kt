/*
 * Mirrors every invalidation of a drawable into the span's bitmapFlow as a fresh bitmap snapshot;
 * scheduling calls are ignored, so frame timing is never driven from here.
 */
package de.talvovio.meincongstar.core.util.html

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

class DrawableSpanCallback(
    private val span: ComposeSpanCreator.DrawableSpan,
) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        span.bitmapFlow.value = who.toBitmap()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {}
    override fun unscheduleDrawable(who: Drawable, what: Runnable) {}
}
