/*
 * A Parcelable pair of title and URL resource ids with an external-link flag, compared and hashed
 * by all three fields.
 */
package obfuscated

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

/**
 * A urlRes of -1 means no URL, so UrlItem(5) gets isExternalLink false and UrlItem(5, 7) gets true
 * unless the flag is given explicitly.
 */
class UrlItem(val titleRes: Int, val urlRes: Int = -1, val isExternalLink: Boolean = urlRes != -1) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlItem) return false

        val item = other
        if (titleRes != item.titleRes) return false
        if (urlRes != item.urlRes) return false
        return isExternalLink == item.isExternalLink
    }

    override fun hashCode(): Int {
        var result = titleRes
        result = 31 * result + urlRes
        result = 31 * result + (if (isExternalLink) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UrlItem(titleRes=" + titleRes + ", urlRes=" + urlRes + ", isExternalLink=" + isExternalLink + ')'
    }

    /**
     * Writes the title, the URL, then the flag as 1 or 0; createFromParcel reads them back in this
     * same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleRes)
        out.writeInt(urlRes)
        out.writeInt(if (isExternalLink) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<UrlItem> = object : Creator<UrlItem> {
            override fun createFromParcel(parcel: Parcel): UrlItem? {
                // Arguments are read left to right, matching the write order, and any nonzero flag
                // reads as true.
                return UrlItem(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<UrlItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
