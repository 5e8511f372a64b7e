/*
 * Converts in both directions between a Long color with an int blend-mode constant and the
 * platform BlendModeColorFilter. createColorFilter converts both inputs and then builds the
 * filter. toColorFilterData reads a filter back and maps its platform BlendMode onto a BlendModes
 * constant, keeping the filter object alongside.
 */
package obfuscated

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter

object BlendModeColorFilterMapper {

    /**
     * The color and the blend-mode int are each converted to their platform forms before the
     * filter is built.
     */
    fun createColorFilter(color: Long, blendMode: Int): BlendModeColorFilter {
        // The support check runs on every call, before any conversion or construction.
        ColorFilterCompat.ensureSupported()
        return BlendModeFilters.createBlendModeColorFilter(
            ColorConversions.toAndroidColor(color),
            BlendModeConversions.toBlendMode(blendMode),
        )
    }

    /**
     * The returned ColorFilterData holds the converted color, the int mode and the original
     * filter.
     */
    fun toColorFilterData(filter: BlendModeColorFilter): ColorFilterData {
        return ColorFilterData(
            ColorConversions.fromAndroidColor(filter.color),
            // Maps the platform blend mode onto the matching blend mode constant.
            when (filter.mode) {
                // CLEAR is the only case written as the literal 0 rather than a BlendModes
                // constant.
                BlendMode.CLEAR -> 0
                BlendMode.SRC -> BlendModes.SRC
                BlendMode.DST -> BlendModes.DST
                BlendMode.SRC_OVER -> BlendModes.SRC_OVER
                BlendMode.DST_OVER -> BlendModes.DST_OVER
                BlendMode.SRC_IN -> BlendModes.SRC_IN
                BlendMode.DST_IN -> BlendModes.DST_IN
                BlendMode.SRC_OUT -> BlendModes.SRC_OUT
                BlendMode.DST_OUT -> BlendModes.DST_OUT
                BlendMode.SRC_ATOP -> BlendModes.SRC_ATOP
                BlendMode.DST_ATOP -> BlendModes.DST_ATOP
                BlendMode.XOR -> BlendModes.XOR
                BlendMode.PLUS -> BlendModes.PLUS
                BlendMode.MODULATE -> BlendModes.MODULATE
                BlendMode.SCREEN -> BlendModes.SCREEN
                BlendMode.OVERLAY -> BlendModes.OVERLAY
                BlendMode.DARKEN -> BlendModes.DARKEN
                BlendMode.LIGHTEN -> BlendModes.LIGHTEN
                BlendMode.COLOR_DODGE -> BlendModes.COLOR_DODGE
                BlendMode.COLOR_BURN -> BlendModes.COLOR_BURN
                BlendMode.HARD_LIGHT -> BlendModes.HARD_LIGHT
                BlendMode.SOFT_LIGHT -> BlendModes.SOFT_LIGHT
                BlendMode.DIFFERENCE -> BlendModes.DIFFERENCE
                BlendMode.EXCLUSION -> BlendModes.EXCLUSION
                BlendMode.MULTIPLY -> BlendModes.MULTIPLY
                BlendMode.HUE -> BlendModes.HUE
                BlendMode.SATURATION -> BlendModes.SATURATION
                BlendMode.COLOR -> BlendModes.COLOR
                // Any platform mode not listed here falls to the else branch and is reported as
                // SRC_OVER.
                BlendMode.LUMINOSITY -> BlendModes.LUMINOSITY
                else -> BlendModes.SRC_OVER
            },
            filter,
        )
    }
}
