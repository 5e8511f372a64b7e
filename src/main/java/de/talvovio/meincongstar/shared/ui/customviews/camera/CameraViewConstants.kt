package de.talvovio.meincongstar.shared.ui.customviews.camera

/**
 * Values shared by [CameraView] and its cameras: facing, flash modes and the default ratio.
 */
object CameraViewConstants {
    const val FACING_BACK = 0
    const val FACING_FRONT = 1

    const val FLASH_OFF = 0
    const val FLASH_ON = 1
    const val FLASH_TORCH = 2
    const val FLASH_AUTO = 3
    const val FLASH_RED_EYE = 4

    const val WB_AUTO = 0

    /** The ratio used until a camera reports its own: 4:3, which every camera offers. */
    @JvmStatic
    fun defaultAspectRatio(): AspectRatio = AspectRatio.of(4, 3)
}
