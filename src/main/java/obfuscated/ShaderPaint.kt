/*
 * Exposes an Android Paint along with mutable shader, color, blend, filter, alpha and color filter
 * settings.
 */
package obfuscated

import android.graphics.Paint
import android.graphics.Shader

interface ShaderPaint {
    fun getPaint(): Paint
    var shader: Shader?
    var color: Long
    var blendMode: Int
    var filterQuality: Int
    var alpha: Float
    var colorFilter: ColorFilter?
}
