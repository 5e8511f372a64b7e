package de.talvovio.meincongstar.core.domain

/**
 * Where the customer's e-mail address stands in its verification; the backend sends it as the
 * customer's "emailStatus" text, anything unrecognised or missing reads as [UNKNOWN].
 */
enum class MailVerificationState {
    VERIFIED,
    UNVERIFIED,
    NECESSARY,
    PENDING,
    INVALID,
    UNKNOWN;

    companion object {
        /** Compares the name without case, so "pending" and "PENDING" both match. */
        @JvmStatic
        fun fromValue(value: String?): MailVerificationState =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
