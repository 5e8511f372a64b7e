/*
 * Carries an actual and an optional original data volume, plus a display flag, and flattens them
 * to and from a Parcel by hand. Each volume is a max, a min and a unit. Writing goes field by
 * field, with a 0/1 marker before the optional original, and each creator reads the fields back in
 * exactly that order.
 */
package obfuscated

import android.os.Parcel
import android.os.Parcelable

/**
 * UI state holding the actual and the original data volume.
 */
data class DataVolumeUiState(
    val actual: DataVolumeState,
    val original: DataVolumeState?,
    val replacementTextBelowDataVolume: Boolean
) : Parcelable {
    data class DataVolumeState(
        val max: Double,
        val min: Double,
        val unit: String
    ) : Parcelable {
        /**
         * The arguments come as unit then min, and max is fixed at 0.0. For example, ("GB", 2.0)
         * gives max 0.0 and min 2.0.
         */
        constructor(unit: String, min: Double) : this(0.0, min, unit)

        /**
         * The order max, min, unit must match createFromParcel, which reads by position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(max)
            dest.writeDouble(min)
            dest.writeString(unit)
        }

        override fun describeContents(): Int = 0

        class DataVolumeStateCreator : Parcelable.Creator<DataVolumeState> {
            override fun createFromParcel(parcel: Parcel): DataVolumeState {
                val max = parcel.readDouble()
                val min = parcel.readDouble()
                val unit = parcel.readString()
                // A null unit string read from the parcel throws here.
                return DataVolumeState(max, min, unit!!)
            }

            override fun newArray(size: Int): Array<DataVolumeState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
             * looks for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<DataVolumeState> = DataVolumeStateCreator()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        actual.writeToParcel(dest, flags)
        // The 0 or 1 marker tells the creator whether an original state follows.
        if (original == null) dest.writeInt(0) else {
            dest.writeInt(1)
            original.writeToParcel(dest, flags)
        }
        dest.writeInt(if (replacementTextBelowDataVolume) 1 else 0)
    }

    class DataVolumeUiStateCreator : Parcelable.Creator<DataVolumeUiState> {
        override fun createFromParcel(parcel: Parcel): DataVolumeUiState {
            val actual = DataVolumeState.CREATOR.createFromParcel(parcel)
            val original = if (parcel.readInt() == 0) {
                null
            } else {
                DataVolumeState.CREATOR.createFromParcel(parcel)
            }
            // Any nonzero int reads as true.
            val replacementTextBelowDataVolume = parcel.readInt() != 0
            return DataVolumeUiState(actual, original, replacementTextBelowDataVolume)
        }

        override fun newArray(size: Int): Array<DataVolumeUiState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataVolumeUiState> = DataVolumeUiStateCreator()
    }
}
