package de.talvovio.libs.navigation

import android.os.Parcel
import android.os.Parcelable
import obfuscated.DeepLinkRoute

/**
 * Describes a path of segments for a navigation.
 *
 * @property segments the list of segments, each segment denoting one route.
 * @property absolute whether the path is absolute, i.e. written with a leading '/'.
 */
class NavPath(val segments: List<DeepLinkRoute>, val absolute: Boolean) : Parcelable {

    override fun equals(other: Any?) = this === other || (other is NavPath
            && segments == other.segments
            && absolute == other.absolute)

    /**
     * Uses the same two fields as equals, so equal paths hash alike.
     */
    override fun hashCode() = segments.hashCode() * 31 + (if (absolute) 1 else 0)

    /**
     * Segments with routes a and b print as "/a/b" when absolute and "a/b" otherwise.
     */
    override fun toString() = (if (absolute) "/" else "") + segments.joinToString("/") { it.name }

    override fun describeContents() = 0

    /**
     * Writes the segment count, then each segment, then the flag. createFromParcel reads them back
     * in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(segments.size)
        segments.forEach { it.writeToParcel(out, flags) }
        out.writeInt(if (absolute) 1 else 0)
    }

    internal companion object CREATOR : Parcelable.Creator<NavPath> {

        override fun createFromParcel(parcel: Parcel): NavPath {
            val segments = mutableListOf<DeepLinkRoute>()
            // The leading count decides how many segments are read; zero gives an empty path.
            repeat(parcel.readInt()) {
                segments.add(DeepLinkRoute.CREATOR.createFromParcel(parcel))
            }
            val absolute = parcel.readInt() != 0
            return NavPath(segments, absolute)
        }

        override fun newArray(size: Int): Array<NavPath?> {
            return Array<NavPath?>(size) { null }
        }
    }
}
