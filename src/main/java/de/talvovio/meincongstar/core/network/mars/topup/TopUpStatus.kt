/*
 * Turns server top-up status strings into a fixed set of constants, with UNKNOWN as the fallback.
 */
package de.talvovio.meincongstar.core.network.mars.topup

import androidx.annotation.Keep

@Keep
enum class TopUpStatus {
    INITIAL_TOP_UP_REQUIRED,
    INITIAL_TOP_UP_IN_PROGRESS,
    INITIAL_TOP_UP_SUCCESSFUL,
    NOT_ALLOWED,
    BANK_ACCOUNT_MISSING,
    BANK_ACCOUNT_IS_BEING_CHANGED,
    BANK_ACCOUNT_UPDATE_REQUIRED,
    MONTHLY_TOP_UP_EXISTS,
    UNKNOWN;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "monthly_top_up_exists" or any unlisted string
         * returns UNKNOWN, never null.
         */
        @JvmStatic
        fun from(status: String) =
            TopUpStatus.values().firstOrNull { status == it.toString() } ?: UNKNOWN
    }
}
