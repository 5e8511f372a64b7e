/*
 * Declares a drawing surface with a layout direction, a draw context, a size and a center. It
 * offers primitives for rectangles, rounded rectangles, circles, arcs, lines, points, paths and
 * images, most with both a solid-color and a brush form. Colors, positions, sizes and corner radii
 * are passed as Long values, while blend mode and filter quality are Int codes whose defaults sit
 * in the companion.
 */
package obfuscated

import androidx.compose.ui.unit.LayoutDirection

public interface DrawScope : DensityScope {

    /**
     * Represents the current layout direction inside this scope.
     */
    public val layoutDirection: LayoutDirection

    public val drawContext: DrawContext

    /**
     * Returns the size, in pixels, of the current drawing environment
     */
    public val size: Long

    /**
     * Returns the center of the current drawing environment
     */
    public val center: Long

    /**
     * Take care with positional arguments: this brush form takes alpha before style, while
     * drawRoundRect takes style before alpha.
     */
    public fun drawRoundRectWithBrush(
        brush: Brush,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    public fun drawRoundRect(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    /**
     * Unlike the rounded-rectangle pair, this form and drawRect share one order: alpha, then
     * style.
     */
    public fun drawRectWithBrush(
        brush: Brush,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    public fun drawPath(
        path: Path,
        color: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    /**
     * Draws the source region given by srcOffset and srcSize into the destination region given by
     * dstOffset and dstSize; filterQuality is an Int code.
     */
    public fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int
    )

    public fun drawImage(
        image: ImageBitmap,
        topLeft: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    /**
     * The angles are Floats, and the arc's bounds come from topLeft and size.
     */
    public fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    /**
     * Circles are placed by radius and center instead of topLeft and size.
     */
    public fun drawCircleWithBrush(
        brush: Brush,
        radius: Float,
        center: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    /**
     * Lines take a stroke width, cap code and optional path effect in place of a DrawStyle.
     */
    public fun drawLineWithBrush(
        brush: Brush,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    public fun drawPathWithBrush(
        path: Path,
        brush: Brush,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    public fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    /**
     * points is an untyped ArrayList, so its element type is not checked at compile time; points
     * are drawn only with a brush.
     */
    public fun drawPoints(
        points: ArrayList<*>,
        brush: Brush,
        strokeWidth: Float,
        cap: Int,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    public fun drawLine(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    public fun drawCircle(
        color: Long,
        radius: Float,
        center: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    /**
     * Default blend mode and filter quality for callers that do not choose their own.
     */
    public companion object Default {
        val DefaultBlendMode = BlendMode.DefaultValue
        val DefaultFilterQuality = FilterQuality.DefaultValue
    }
}
