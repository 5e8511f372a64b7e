/*
 * Holds optional start and next-upgrade dates plus yearly upgrade and total contingent amounts.
 */
package obfuscated

import java.time.LocalDate

data class GBPlusGrowth(
    val startDate: LocalDate?,
    val nextUpgradeDate: LocalDate?,
    val yearlyContingentUpgrade: Long,
    val totalContingent: Long,
)
