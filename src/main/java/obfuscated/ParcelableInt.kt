package obfuscated

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Class that wraps an Int so that it can be stored as [Parcelable] data.
 *
 * @param value the value to construct the wrapper with
 */
@SuppressLint("BanParcelableUsage")
internal class ParcelableInt(value: Int) : IntStateHolder(value), Parcelable {

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Only intValue is written, and createFromParcel reads it back with readInt, so both sides
     * must stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(intValue)

    /**
     * Companion for [ParcelableInt].
     */
    internal companion object {

        /**
         * The [Parcelable.Creator] of [ParcelableInt].
         *
         * @see [Parcelable.Creator]
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableInt> {
            override fun createFromParcel(from: Parcel): ParcelableInt = ParcelableInt(
                value = from.readInt()
            )

            // Entries start as null for the caller to fill.
            override fun newArray(size: Int): Array<ParcelableInt?> = arrayOfNulls(size)
        }
    }
}
