package de.talvovio.meincongstar.features.consumption.component

/**
 * The two consumption cards beside each other on the dashboard; [toPath] is the route of each
 * card's detail screen.
 */
enum class SmsTelephonyCardType {
    SMS,
    TELEPHONY;

    fun toPath(): String = when (this) {
        SMS -> "consumption_sms_detail"
        TELEPHONY -> "consumption_telephony_detail"
    }
}
