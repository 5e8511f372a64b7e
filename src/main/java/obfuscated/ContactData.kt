/*
 * Holds a contact's postal address, an address validation flag, landline and mobile numbers and an
 * email, and carries it across Android Parcels. A Parcel is read in sequence with no field names,
 * so writeToParcel and createFromParcel must handle the same ten fields in the same order.
 */
package obfuscated

import android.os.Parcel
import android.os.Parcelable

data class ContactData(
    override val street: String,
    override val houseNumber: String,
    override val zip: String,
    override val city: String,
    val addressValidated: Boolean,
    val landLineAreaCode: String,
    val landLineLineNumber: String,
    val mobileAreaCode: String,
    val mobileLineNumber: String,
    val emailAddress: String,
) : ContactInfo, Parcelable {

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(street)
        out.writeString(houseNumber)
        out.writeString(zip)
        out.writeString(city)
        // A Parcel has no direct Boolean write here, so true is stored as 1 and false as 0; the
        // reader treats any nonzero value as true.
        out.writeInt(if (addressValidated) 1 else 0)
        out.writeString(landLineAreaCode)
        out.writeString(landLineLineNumber)
        out.writeString(mobileAreaCode)
        out.writeString(mobileLineNumber)
        out.writeString(emailAddress)
    }

    companion object CREATOR : Parcelable.Creator<ContactData> {
        /**
         * Each readString is forced non-null with !!, so a Parcel holding null at one of these
         * positions throws NullPointerException instead of building the object.
         */
        override fun createFromParcel(parcel: Parcel): ContactData =
            ContactData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<ContactData?> = arrayOfNulls(size)
    }
}
