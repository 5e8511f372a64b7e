package obfuscated

import android.os.Parcel
import android.os.Parcelable

data class Contract internal constructor(
    val contractId: String,
    val label: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel: contractId, then label.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contractId)
        dest.writeString(label)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Contract> = ContractInfoCreator()
    }

    class ContractInfoCreator : Parcelable.Creator<Contract> {

        /**
         * The non-null asserts throw if the parcel holds a null string at either position.
         */
        override fun createFromParcel(source: Parcel): Contract {
            return Contract(
                contractId = source.readString()!!,
                label = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Contract?> {
            return arrayOfNulls(size)
        }
    }
}
