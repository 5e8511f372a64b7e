/*
 * Paints with a shader that a subclass creates for a given size, caching it and rebuilding only
 * when the size changes.
 */
package obfuscated

import android.graphics.Shader

abstract class ShaderBrush : Painter2(0) {
    var shader: Shader? = null
    var shaderSize = SizeValue.Unspecified
    override fun paint(alpha: Float, size: Long, shaderPaint: ShaderPaint) {
        var shader = shader
        // A cached null is not reused, so createShader runs again after it has returned null.
        if (shader == null || !SizeValue.areEqual(shaderSize, size)) {
            // An empty size clears the cache and paints with no shader.
            shader = if (SizeValue.isEmpty(size)) {
                this.shader = null
                shaderSize = SizeValue.Unspecified
                null
            } else {
                val shader2 = createShader(size)
                this.shader = shader2
                shaderSize = size
                shader2
            }
        }
        val color = shaderPaint.color
        val defaultColor = Color2.defaultValue
        // Color, shader and alpha are each written only when they differ; the color is reset to
        // Color2.defaultValue.
        if (!Color2.valueEquals(color, defaultColor)) {
            shaderPaint.color = defaultColor
        }
        if (shaderPaint.shader != shader) {
            shaderPaint.shader = shader
        }
        if (shaderPaint.alpha != alpha) {
            shaderPaint.alpha = alpha
        }
    }

    abstract fun createShader(size: Long): Shader?
}
