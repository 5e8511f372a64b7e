/*
 * Holds one SIM card's data as a tree of nested Parcelable data classes, so an instance can be put
 * in a Bundle or Intent and passed between Android components. Every property is nullable, so
 * readers must handle missing values; @Keep stops code shrinking from removing or renaming the
 * classes.
 */
package de.talvovio.meincongstar.core.network.mars.simcard

import android.os.Parcelable
import androidx.annotation.Keep
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SimCardDto(
    val id: String?,
    val label: String?,
    val pin: String?,
    val puk: String?,
    val iccid: String?,
    val validity: ValidityDto?,
    val simRole: String?,
    val simType: String?,
    val phoneNumber: PhoneNumberDto?,
    val barrings: List<BarringDto>?,
    val terminateSimCardAllowed: Boolean?,
    val simExchangeAllowed: Boolean?
) : Parcelable {

    @Keep
    @Parcelize
    data class ValidityDto(
        val state: ValidityStateDto?,
        val startDate: LocalDate?,
        val endDate: LocalDate?
    ) : Parcelable {

        @Keep
        @Parcelize
        data class ValidityStateDto(
            val code: Int?,
            val usable: Boolean?,
            val name: String?,
        ) : Parcelable
    }

    @Keep
    @Parcelize
    data class PhoneNumberDto(
        val areaCode: String?,
        val cli: String?
    ) : Parcelable

    /**
     * A SIM card holds a list of these, and the list itself may be null rather than empty.
     */
    @Keep
    @Parcelize
    data class BarringDto(
        val type: String?,
        val label: String?,
        val status: String?,
        val changeStatus: String?
    ) : Parcelable
}
