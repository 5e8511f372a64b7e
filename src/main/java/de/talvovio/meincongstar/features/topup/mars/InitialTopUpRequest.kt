/*
 * Open base for initial top-up requests; the amount defaults to FIFTEEN when omitted.
 */
package de.talvovio.meincongstar.features.topup.mars

open class InitialTopUpRequest(
    val amount: TopUpAmountType = TopUpAmountType.FIFTEEN
)
