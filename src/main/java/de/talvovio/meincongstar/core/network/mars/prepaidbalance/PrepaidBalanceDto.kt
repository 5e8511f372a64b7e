package de.talvovio.meincongstar.core.network.mars.prepaidbalance

import androidx.annotation.Keep
import java.time.ZonedDateTime

/**
 * The prepaid part of a contract's balance: the amount in euros, whether it counts as low, and
 * when it was last updated.
 */
@Keep
data class PrepaidBalanceDto(
    val balance: Double? = null,
    val lowBalance: Boolean = false,
    val lastUpdated: ZonedDateTime? = null,
)
