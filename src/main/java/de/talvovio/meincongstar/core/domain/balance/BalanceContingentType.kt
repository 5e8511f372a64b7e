/*
 * Three kinds of balance contingent, whose names @Keep preserves through code shrinking.
 */
package de.talvovio.meincongstar.core.domain.balance

import androidx.annotation.Keep

@Keep
enum class BalanceContingentType {
    PAY_PER_UNIT,
    FLATRATE,
    CONTINGENT,
}
