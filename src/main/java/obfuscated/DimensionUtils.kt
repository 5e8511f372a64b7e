package obfuscated

import android.content.res.Resources
import android.util.TypedValue

object DimensionUtils {
    /**
     * Converts a size in dp into pixels for the given resources; null stays null.
     */
    fun toPixels(dp: Float?, resources: Resources): Float? =
        dp?.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it, resources.displayMetrics) }
}
