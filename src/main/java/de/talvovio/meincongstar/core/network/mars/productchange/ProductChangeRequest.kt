package de.talvovio.meincongstar.core.network.mars.productchange

import androidx.annotation.Keep

/**
 * The tariff change order: the new tariff with the chosen options, the free promotions that come
 * with them, an optional new bank account and the additional SIM cards to keep.
 */
@Keep
data class ProductChangeRequest(
    val targetProductId: String,
    val targetOptionIds: Set<String>,
    val freePromotionIds: Set<String>,
    val bankAccountProductChange: BankAccountProductChange?,
    val additionalSims: List<MultiSim.AdditionalSimCard>,
)
