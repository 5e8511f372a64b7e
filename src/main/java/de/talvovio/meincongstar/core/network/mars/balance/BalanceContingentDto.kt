/*
 * Describes one contingent: included amount, type label and exhausted flag.
 */
package de.talvovio.meincongstar.core.network.mars.balance

import androidx.annotation.Keep

@Keep
data class BalanceContingentDto(
    val included: Int? = 0,
    val type: String? = null,
    val exhausted: Boolean = false
)
