/*
 * Parcelable value holding an optional IBAN and BIC, with equality, hashing and text form based on
 * both fields. writeToParcel and createFromParcel must use the same field order, iban then bic,
 * because parcel values are read back by position.
 */
package obfuscated

import android.os.Parcel
import android.os.Parcelable

public data class ValidatedBankAccount(
    public final val iban: String?,
    public final val bic: String?
) : Parcelable {
    /**
     * No-argument form that creates an account with both fields null.
     */
    public constructor() : this(null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ValidatedBankAccount) {
            return false
        }
        val that = other
        // Two instances are equal when both fields match, including when both are null.
        return this.iban == that.iban
            && this.bic == that.bic
    }

    override fun hashCode(): Int {
        // A null field counts as 0. For example, iban null and bic null give 0 * 31 + 0 = 0, so
        // equal pairs always share a hash.
        val result: Int = if (iban == null) 0 else iban.hashCode()
        return result * 31 + (bic?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("ValidatedBankAccount(iban=")
        sb.append(iban)
        sb.append(", bic=")
        sb.append(bic)
        sb.append(')')
        return sb.toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, and readString returns it again, so the empty no-argument form
        // survives a round trip.
        out.writeString(iban)
        out.writeString(bic)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ValidatedBankAccount> = Creator()
    }

    public class Creator : Parcelable.Creator<ValidatedBankAccount> {
        override fun createFromParcel(parcel: Parcel): ValidatedBankAccount {
            return ValidatedBankAccount(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ValidatedBankAccount?> {
            // Slots start out null, which is why the element type is nullable.
            return arrayOfNulls(size)
        }
    }
}
