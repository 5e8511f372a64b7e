/*
 * Passes a StaticLayout.Builder and its include-pad flag on to
 * TextDrawingHelper.setLineSpacingFallbacks.
 */
package obfuscated

import android.text.StaticLayout

object StaticLayoutHelper {
    fun applyIncludePad(builder: StaticLayout.Builder, includePad: Boolean) {
        TextDrawingHelper.setLineSpacingFallbacks(builder, includePad)
    }
}
