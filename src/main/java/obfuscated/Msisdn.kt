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
}

/** The backend's number; a missing one stays null. */
fun MsisdnDto?.toMsisdn(): Msisdn? = this?.let { Msisdn(it.areaCode, it.cli) }
