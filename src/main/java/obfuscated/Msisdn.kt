package obfuscated

import android.os.Parcelable
import de.talvovio.meincongstar.core.network.mars.MsisdnDto
import kotlinx.parcelize.Parcelize

/**
 * A mobile number split into its area code and the number behind it ("0176", "1234567").
 */
@Parcelize
data class Msisdn(
    val areaCode: String,
    val number: String,
) : Parcelable {

    /** Formats with the area code as the first and the number as the second argument. */
    fun format(pattern: String): String = String.format(pattern, areaCode, number)

    /** The whole number, area code and number joined. */
    fun format(): String = areaCode + number

    /** Formats like [format] with a pattern, for a number shown with its parts set apart. */
    fun formatWithLabel(pattern: String): String = format(pattern)
}

/** Splits a number as typed or stored ("01761234567") into its area code and the rest. */
fun String.toPhoneNumber(): Msisdn =
    if (length > 4) Msisdn(substring(0, 4), substring(4)) else Msisdn("", this)

/** The backend's number; a missing one stays null. */
fun MsisdnDto?.toMsisdn(): Msisdn? = this?.let { Msisdn(it.areaCode, it.cli) }
