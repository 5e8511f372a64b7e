package de.talvovio.meincongstar.core.domain

/**
 * The kind of a contract's included contingent; the backend sends it as text ("data", "sms",
 * "telephony"), anything else reads as [UNKNOWN].
 */
enum class ContingentType {
    DATA,
    SMS,
    TELEPHONY,
    UNKNOWN,
}
