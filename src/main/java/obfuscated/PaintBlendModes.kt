/*
 * Sets a Paint's blend mode from an integer code through BlendModes.
 */
package obfuscated

import android.graphics.Paint

object PaintBlendModes {
    fun setBlendMode(paint: Paint, blendModeInt: Int) {
        paint.blendMode = BlendModes.toBlendMode(blendModeInt)
    }
}
