/*
 * Parcelable key that wraps an index. Only the int is written to a Parcel, and CREATOR rebuilds
 * the key with readInt, so writing and reading must stay in the same order.
 */
package obfuscated

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
class DefaultLazyKey(
    val index: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
    }

    /**
     * Equality depends only on index, and hashCode returns the index itself, so equal keys always
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultLazyKey) return false
        return index == other.index
    }

    override fun hashCode(): Int {
        return index
    }

    override fun toString(): String {
        return "DefaultLazyKey(index=$index)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultLazyKey> = object : Parcelable.Creator<DefaultLazyKey> {
            override fun createFromParcel(parcel: Parcel) = DefaultLazyKey(parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<DefaultLazyKey?>(size)
        }
    }
}
