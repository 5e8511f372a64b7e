/*
 * Converts between Android bitmaps and Compose color spaces. It reads a bitmap's color space, or a
 * fixed default when the bitmap has none, and creates bitmaps from an integer config and a Compose
 * color space.
 */
package obfuscated

import android.graphics.Bitmap

internal object BitmapColorSpaces {
    fun getColorSpace(bitmap: Bitmap): androidx.compose.ui.graphics.colorspace.c {
        return bitmap.colorSpace?.let { ColorSpaceConversions.fromAndroid(it) }
            ?: androidx.compose.ui.graphics.colorspace.e.d
    }

    fun createBitmap(
        width: Int,
        height: Int,
        bitmapConfig: Int,
        hasAlpha: Boolean,
        colorSpace: androidx.compose.ui.graphics.colorspace.c
    ) = BitmapCreation.createBitmap(
        width,
        height,
        BitmapConfigUtils.toBitmapConfig(bitmapConfig),
        hasAlpha,
        ColorSpaceConversions.toAndroid(colorSpace)
    )
}
