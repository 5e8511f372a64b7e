/*
 * Creates an ImageBitmap of the given size that is always marked as having alpha, then wraps it.
 * On API level O and newer it goes through BitmapColorSpaces with the Rgb color space from e.d;
 * below that it uses the platform Bitmap.createBitmap.
 */
package obfuscated

import android.graphics.Bitmap
import android.os.Build
import android.util.DisplayMetrics

import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.e

internal object BitmapUtils {

    @JvmStatic
    fun createBitmap(width: Int, height: Int, imageBitmapConfig: Int): ImageBitmap {
        val colorSpace: Rgb = e.d
        // The converted config is used only on the older path; the newer path receives the raw
        // int.
        val bitmapConfig = BitmapConfigUtils.toBitmapConfig(imageBitmapConfig)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BitmapColorSpaces.createBitmap(
                width = width,
                height = height,
                bitmapConfig = imageBitmapConfig,
                hasAlpha = true,
                colorSpace = colorSpace
            )
        } else {
            Bitmap.createBitmap(
                null as DisplayMetrics?,
                width,
                height,
                bitmapConfig
            ).apply {
                setHasAlpha(true)
            }
        }.let(::ImageBitmap)
    }
}
