/*
 * Draws a view with a rounded rectangle erased to transparent; the rectangle is inset 8dp on each
 * side and spans the full height. The view also sizes itself so that its height is 0.635 of its
 * measured width.
 */
package de.talvovio.meincongstar.features.activatesim.scan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import obfuscated.dpToPx

class ScannerGraphic(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val widthRatio = 0.635f

    init {
        // A software layer gives the view its own bitmap, so the CLEAR mode below erases only
        // pixels this view painted in super.draw.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.style = Paint.Style.FILL

        // Cut-out spans the full height and is inset horizontally by 16dp in total
        val desiredWidth = width.toFloat() - dpToPx(16f, resources)
        val desiredHeight = height.toFloat()
        // Example: a width of 1000 px where 16dp is 32 px gives desiredWidth 968, left 16 and
        // right 984. top is always 0, since the cut-out uses the full height.
        val left = (width - desiredWidth) / 2
        val top = (height - desiredHeight) / 2
        val right = left + desiredWidth
        val bottom = top + desiredHeight

        val clipRect = RectF(left, top, right, bottom)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        val radius = dpToPx(6f, resources)
        canvas.drawRoundRect(clipRect, radius, radius, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Call the super onMeasure with the original measure specs
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Derive the height from the measured width
        val measuredWidth = measuredWidth
        // Example: a measured width of 1000 px gives a height of 635 px, which the second measure
        // pass forces with an EXACTLY spec while reusing the original width spec.
        val measuredHeight = (measuredWidth * widthRatio).toInt()

        // Set the measured dimensions
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
    }
}
