package de.talvovio.meincongstar.features.bookdatapasses.mars

/**
 * Codes are matched against MarsError.errorCode and must stay unique, because the first match
 * wins.
 */
enum class BookDataPassError(val code: Int) {
    NOT_BOOKABLE(726), // The requested contract is not bookable
    ACTIVE_DATAPASS_ALREADY_PRESENT(727), // An active data pass is already present
    INSUFFICIENT_BALANCE(728), // If the balance check fails
    CONFIRMATION_NEEDED(7280),
    AMIDST_PRODUCT_CHANGE(7281), // If the contract is changing
    CONTACT_HOTLINE1(7282),
    CONTACT_HOTLINE2(7283),
    CONTACT_HOTLINE3(7284),
    INTERNAL(729); // An internal error occurred
}
