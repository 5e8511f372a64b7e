/*
 * Returns true only when the prepaid balance is flagged low and today, per the clock, is after the
 * service start date plus nine days.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import java.time.LocalDate
import java.time.Clock
import obfuscated.BalanceOverview
import obfuscated.Contract

internal fun isPrepaidBalanceLow(
    clock: Clock,
    contract: Contract?,
    balanceOverview: BalanceOverview?
): Boolean {
    val balance = balanceOverview?.prepaidBalance ?: return false
    if (!balance.lowBalance) {
        return false
    }

    val currentDate = LocalDate.now(clock)
    // A missing contract or start date gives false. A start on the 1st first gives true on the
    // 11th.
    val activationDate = contract?.startDateService?.plusDays(9) ?: return false
    return currentDate.isAfter(activationDate)
}
