/*
 * Lists deep link targets, each carrying a flag telling whether it requires authentication.
 */
package de.talvovio.meincongstar.features.deeplink

/**
 * Defaults to true; only the four constants passing false opt out.
 */
enum class DeepLink(val isAuthenticationRequired: Boolean = true) {
    OVERVIEW,
    OPTIONS,
    INVOICES,
    PRIVACY(isAuthenticationRequired = false),
    RESET_PASSWORD(isAuthenticationRequired = false),
    TOPUP,
    MYDATA,
    SERVICE,
    PREFERENCES,
    RECOMMEND_TALVOVIO,
    WINBACK,
    PRODUCTCHANGE,
    PROLONG_CONTRACT,
    DEVICE_PURCHASE,
    ACTIVATE_SIM(isAuthenticationRequired = false),
    ACTIVATE_SIM_WITHOUT_LOGIN(isAuthenticationRequired = false),
    CONTRACTS
}
