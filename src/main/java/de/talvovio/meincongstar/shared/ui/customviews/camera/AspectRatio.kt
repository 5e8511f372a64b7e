package de.talvovio.meincongstar.shared.ui.customviews.camera

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An aspect ratio of a camera picture, stored reduced: [width]:[height] (4:3, 16:9). [SizeMap]
 * groups sizes by it and [CameraView] sizes itself from it.
 */
@Parcelize
data class AspectRatio(val width: Int, val height: Int) : Comparable<AspectRatio>, Parcelable {

    /** True when [size] has this ratio: 1920x1080 matches 16:9. */
    fun matches(size: Size): Boolean {
        val gcd = gcd(size.width, size.height)
        return gcd != 0 && width == size.width / gcd && height == size.height / gcd
    }

    /** The view height for a width of 1 in portrait, i.e. width / height of this ratio (4:3 gives 1.33). */
    fun heightPerWidth(): Float = width.toFloat() / height

    /** The same ratio turned by 90 degrees: 4:3 becomes 3:4. */
    fun inverse(): AspectRatio = of(height, width)

    override fun compareTo(other: AspectRatio): Int = heightPerWidth().compareTo(other.heightPerWidth())

    override fun toString(): String = "$width:$height"

    companion object {
        /** The reduced ratio of [x] to [y]: of(1920, 1080) gives 16:9. */
        @JvmStatic
        fun of(x: Int, y: Int): AspectRatio {
            val gcd = gcd(x, y)
            return if (gcd == 0) AspectRatio(x, y) else AspectRatio(x / gcd, y / gcd)
        }

        private fun gcd(a: Int, b: Int): Int {
            var x = a
            var y = b
            while (y != 0) {
                val t = y
                y = x % y
                x = t
            }
            return x
        }
    }
}
