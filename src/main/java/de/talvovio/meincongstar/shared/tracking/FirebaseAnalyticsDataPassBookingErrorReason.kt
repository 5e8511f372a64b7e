package de.talvovio.meincongstar.shared.tracking

import java.util.Locale

/**
 * Why booking a data pass failed, as the failure event reports it; each is sent under its name in
 * lower case ("insufficient_balance", ...).
 */
enum class FirebaseAnalyticsDataPassBookingErrorReason {
    ALREADY_BOOKED,
    INSUFFICIENT_BALANCE,
    TECHNICAL;

    fun firebaseName(): String = name.lowercase(Locale.US)
}
