/*
 * Enumerates four bill kinds plus UNKNOWN.
 */
package de.talvovio.meincongstar.core.network.mars.bills

import androidx.annotation.Keep

@Keep
enum class BillType {
    MONTHLY_INVOICE,
    ITEMIZED_STATEMENT,
    ONE_TIME_INVOICE,
    TOTAL_INVOICE,
    UNKNOWN;

    /**
     * Empty, yet lets extensions target BillType.Companion.
     */
    companion object
}
