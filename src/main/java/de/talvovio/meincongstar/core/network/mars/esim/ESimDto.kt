/*
 * Holds the eSIM data for one subscription and turns it into an Android Parcel and back.
 * writeToParcel writes the fields in a fixed order, and ESimDtoCreator reads them back in exactly
 * that order, so any field added or reordered in one must be changed the same way in the other.
 * The nested Legitimation is written inline, after a flag that marks whether it is present.
 */
package de.talvovio.meincongstar.core.network.mars.esim

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ESimDto(
    val activationCode: String? = null,
    val smdpAddress: String? = null,
    val status: String,
    val statusDescription: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val description: String? = null,
    val eSIMSupported: Boolean = false,
    val legitimation: Legitimation? = null,
    val cscUrl: String? = null
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(activationCode)
        out.writeString(smdpAddress)
        out.writeString(status)
        out.writeString(statusDescription)
        out.writeString(title)
        out.writeString(subTitle)
        out.writeString(description)
        // The Boolean is stored as 1 or 0, and any nonzero value is read back as true.
        out.writeInt(if (eSIMSupported) 1 else 0)
        // A presence flag precedes the optional nested legitimation
        if (legitimation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Legitimation's strings go straight into this parcel, so the reader must call
            // Legitimation.CREATOR directly at the same position.
            legitimation.writeToParcel(out, flags)
        }
        out.writeString(cscUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ESimDto> = ESimDtoCreator()
    }

    class ESimDtoCreator: Parcelable.Creator<ESimDto> {
        override fun createFromParcel(parcel: Parcel): ESimDto {
            // status is read with !!, so a null string in that slot throws; writeToParcel never
            // writes null there because the field is non-null.
            return ESimDto(
                activationCode = parcel.readString(),
                smdpAddress = parcel.readString(),
                status = parcel.readString()!!,
                statusDescription = parcel.readString(),
                title = parcel.readString(),
                subTitle = parcel.readString(),
                description = parcel.readString(),
                eSIMSupported = parcel.readInt() != 0,
                legitimation = if (parcel.readInt() == 0) null else Legitimation.CREATOR.createFromParcel(parcel),
                cscUrl = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ESimDto?> {
            return arrayOfNulls(size)
        }
    }
}
