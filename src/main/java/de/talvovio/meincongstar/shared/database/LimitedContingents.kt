package de.talvovio.meincongstar.shared.database

/**
 * The limited contingents of a contract as the backend sends them: whether the contract's SMS
 * and telephony contingents are limited (the overview then offers the USSD balance codes).
 */
data class LimitedContingents(
    val sms: Boolean? = null,
    val telephony: Boolean? = null
)
