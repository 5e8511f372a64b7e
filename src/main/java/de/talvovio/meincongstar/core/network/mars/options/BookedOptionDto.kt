package de.talvovio.meincongstar.core.network.mars.options

import androidx.annotation.Keep
import java.time.LocalDate

/**
 * An option the contract has booked, in an option group of
 * GET customers/{customerId}/contracts/{contractId}/options; id is the booking's own id.
 */
@Keep
data class BookedOptionDto(
    val productId: String,
    val name: String,
    val id: String,
    val status: StatusDto,
    val startDate: LocalDate? = null,
    val endDateRequested: LocalDate? = null,
    val earliestChangeDate: LocalDate? = null,
    val allowCancel: Boolean = false,
)
