/*
 * Top-up request holding only the chosen amount, which has no default.
 */
package de.talvovio.meincongstar.features.topup.mars

class TopUpRequest(
    val amount: TopUpAmountType
)
