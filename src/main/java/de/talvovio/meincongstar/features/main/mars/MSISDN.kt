package de.talvovio.meincongstar.features.main.mars

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A mobile number of the older backend, given as its prefix (area code, e.g. "0176") and the
 * number behind it. Read by MSISDNTypeAdapter from {"areaCode", "number"}; its string form
 * (written by the same adapter) is the unformatted number.
 */
@Parcelize
data class MSISDN(
    val prefix: String?,
    val number: String?
) : Parcelable {

    /** The number as shown, prefix and number set apart: "0176 / 1234567". */
    fun toFormattedPhoneNumberString(): String = listOfNotNull(prefix, number).joinToString(" / ")

    /** The number as sent to the backend, prefix and number joined: "01761234567". */
    fun toUnformattedPhoneNumberString(): String = (prefix ?: "") + (number ?: "")

    override fun toString(): String = toUnformattedPhoneNumberString()

    companion object {
        /**
         * Strips a shown number ("0176 / 1234567") down to its digits (and a leading "+"), the same
         * form [toUnformattedPhoneNumberString] gives. Null stays null.
         */
        @JvmStatic
        fun unformattedPhoneNumber(phoneNumber: String?): String? =
            phoneNumber?.filterIndexed { index, c -> c.isDigit() || (index == 0 && c == '+') }
    }
}
