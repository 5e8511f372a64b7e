/*
 * Declares the drawing operations a canvas-like target must provide. They cover path building and
 * reset, clipping by path, rectangle or bounds, transforms through translate, concatMatrix and
 * save/restore, and drawing of shapes, lines, points and images. Most drawing calls take a
 * ShaderPaint. Positions, offsets and sizes such as circle centers, line ends and image source and
 * destination areas are passed as single Long values rather than separate coordinates.
 */
package obfuscated

import java.util.ArrayList

interface DrawCommands {

    fun drawImage(imageBitmap: SessionStore, j: Long, shaderPaint: ShaderPaint)

    fun fillPath(path: Rect2, style: FillStyle)

    fun clipPath(path: Rect2, operation: Int)

    fun setStrokeWidth(width: Float)

    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, shaderPaint: ShaderPaint)

    fun drawPath(path: Rect2, shaderPaint: ShaderPaint)

    fun lineTo(x: Float, y: Float)

    fun close()

    /**
     * Takes source offset and size and destination offset and size as four Long values, each a
     * single packed argument.
     */
    fun drawImageRect(imageBitmap: SessionStore, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, shaderPaint: ShaderPaint)

    fun reset()

    fun concatMatrix(matrix: FloatArray)

    fun save()

    fun relativeCubicTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float, shaderPaint: ShaderPaint)

    fun drawCircle(radius: Float, centerOffset: Long, shaderPaint: ShaderPaint)

    fun restore()

    fun drawPoints(shaderPaint: ShaderPaint, list: ArrayList<*>)

    fun drawRect(rect: BoundsRect, shaderPaint: ShaderPaint)

    fun clipToRect(rect: BoundsRect, pointMode: Int)

    fun drawLine(start: Long, end: Long, shaderPaint: ShaderPaint)

    fun translate(dx: Float, dy: Float)

    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int)

    fun drawRectBounds(left: Float, top: Float, width: Float, height: Float, shaderPaint: ShaderPaint)
}
