package obfuscated

import android.graphics.Typeface
import androidx.compose.ui.text.font.n

/**
 * Implementations must always return a non-null Typeface. Neither method allows a missing font.
 */
interface TypefaceLoader {

    /**
     * Loads a font of a generic family.
     *
     * @param genericFamily The generic family to load
     * @param weight the requested font weight
     * @param style the requested font style
     */
    fun loadTypeface(genericFamily: GenericFamily, weight: n, style: Int): Typeface

    /**
     * Loads the default font.
     */
    fun loadDefaultTypeface(weight: n, style: Int): Typeface
}
