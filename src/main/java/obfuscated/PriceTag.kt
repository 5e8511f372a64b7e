package obfuscated

import android.os.Parcel
import android.os.Parcelable

/**
 * This data class defines the price tag of the item.
 *
 * @property amount The amount of the price
 * @property currency The currency
 */
data class PriceTag(
    val amount: Double = .0,
    val currency: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceTag> = PriceTagCreator()
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's marshaled
     * representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    override fun describeContents(): Int = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be
     * 0 or [Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is amount, then currency. createFromParcel must read in exactly this
        // order.
        with(dest) {
            writeDouble(amount)
            writeString(currency)
        }
    }

    /**
     * Reads the double and then the string. The !! throws NullPointerException if the string slot
     * holds null. A tag written by writeToParcel never does, because currency is non-null.
     */
    class PriceTagCreator : Parcelable.Creator<PriceTag> {
        /**
         * Create a new instance of the Parcelable class, instantiating it from the given Parcel
         * whose data had previously been written by [Parcelable.writeToParcel].
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        override fun createFromParcel(source: Parcel): PriceTag = PriceTag(
            amount = source.readDouble(),
            currency = source.readString()!!
        )

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry initialized to null.
         */
        override fun newArray(size: Int): Array<PriceTag?> = arrayOfNulls(size)
    }
}
