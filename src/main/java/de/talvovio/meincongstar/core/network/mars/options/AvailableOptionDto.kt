package de.talvovio.meincongstar.core.network.mars.options

import androidx.annotation.Keep
import de.talvovio.meincongstar.core.network.mars.datapass.BulletItemDto

/**
 * An option the contract can book, in an option group of
 * GET customers/{customerId}/contracts/{contractId}/options. status is one of
 * CAN_BOOK_NEW_OPTION, CAN_REPLACE_OTHER_OPTION, NOT_BOOKABLE, BLOCKED_BY_OTHER_OPTION.
 */
@Keep
data class AvailableOptionDto(
    val productId: String,
    val name: String,
    val legalInfoBullets: List<BulletItemDto> = emptyList(),
    val disabled: Boolean = false,
    val footnotes: List<OptionFootnoteDto>? = null,
    val recurringPrice: OptionPriceDto,
    val predecessorId: String? = null,
    val status: String? = null,
)
