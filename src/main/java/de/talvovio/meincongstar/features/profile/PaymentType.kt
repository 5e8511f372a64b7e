package de.talvovio.meincongstar.features.profile

/** The customer's way of paying as the profile shows it. */
enum class PaymentType {
    BANK_ACCOUNT,
    PAYPAL,
    NONE,
}
