package obfuscated

import java.time.LocalDate

/**
 * What [de.talvovio.meincongstar.core.models.winback.WinBackRepository] keeps of the selected
 * contract for the win-back offer: its number, the end date, and whether a new contract (and a
 * hotline for it) is offered.
 */
data class WinBackInfo(
    val msisdn: Msisdn?,
    val formattedMsisdn: String?,
    val endDate: LocalDate?,
    val showOfferNewContract: Boolean,
    val showOfferNewContractHotline: String?,
)
