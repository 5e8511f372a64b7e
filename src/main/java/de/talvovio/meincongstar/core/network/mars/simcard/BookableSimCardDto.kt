package de.talvovio.meincongstar.core.network.mars.simcard

import androidx.annotation.Keep
import de.talvovio.meincongstar.core.network.mars.FootnoteDto

/**
 * A SIM card that can be booked for a contract, as
 * GET customers/{customerId}/contracts/{contractId}/sim-cards/bookables returns them: its number,
 * its price per duration, the price list and footnotes.
 */
@Keep
data class BookableSimCardDto(
    val simCardNumber: String? = null,
    val price: Double? = null,
    val priceDuration: String? = null,
    val priceListUrl: String? = null,
    val footNotes: List<FootnoteDto>? = null,
)
