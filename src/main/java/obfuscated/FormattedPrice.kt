/*
 * Holds formatted price strings plus the numeric one-time price, made Parcelable by hand.
 * writeToParcel and createFromParcel must keep the same six-field order, or values land in the
 * wrong fields.
 */
package obfuscated

import android.os.Parcel
import android.os.Parcelable

/** Formatted price value object */
data class FormattedPrice(
    val recurringPrice: String = "",
    val recurringPriceFraction: String = "",
    val originalPrice: String? = null,
    val duration: String = "",
    val oneTimePrice: String? = null,
    val oneTimePriceValue: Double = 0.00
) : Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recurringPrice)
        parcel.writeString(recurringPriceFraction)
        parcel.writeString(originalPrice)
        parcel.writeString(duration)
        parcel.writeString(oneTimePrice)
        parcel.writeDouble(oneTimePriceValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormattedPrice> {
        override fun createFromParcel(parcel: Parcel): FormattedPrice {
            // The !! on recurringPrice, recurringPriceFraction and duration throws
            // NullPointerException if a null string was written for them; originalPrice and
            // oneTimePrice accept null.
            return FormattedPrice(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<FormattedPrice?> {
            return arrayOfNulls(size)
        }
    }
}
