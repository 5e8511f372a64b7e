package de.talvovio.meincongstar.core.network.mars.bookdatapasses

import androidx.annotation.Keep

/**
 * Error codes and whether the user may retry after each of them.
 */
@Keep
enum class BookDataPassError(val code: String, val userMayRetry: Boolean) {
    /**
     * Codes are matched as strings: "7280" to "7284" are separate codes, not variants of "728".
     */
    NOT_BOOKABLE("726", true),
    ACTIVE_DATAPASS_ALREADY_PRESENT("727", false),
    INSUFFICIENT_BALANCE("728", false),
    CONFIRMATION_NEEDED("7280", true),
    AMIDST_PRODUCT_CHANGE("7281", false),
    CONTACT_HOTLINE1("7282", true),
    CONTACT_HOTLINE2("7283", true),
    CONTACT_HOTLINE3("7284", true),
    INTERNAL("729", true),
    UNKNOWN("666", true),
}
