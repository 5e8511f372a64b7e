package de.talvovio.meincongstar.core.domain

/**
 * The kind of SIM behind a contract or a SIM card, as the backend names it ([value]). Only the
 * classic triple SIM can be booked as an extra card, under its rate plan.
 */
enum class SimType(val value: String, private val ratePlanId: String? = null) {
    NORMAL("SIM"),
    ESIM("ESIM"),
    ROUTER("ROUTER"),
    TRIPLE_SIM("TRIPLE_SIM", "TRIPLE_SIM"),
    UNKNOWN("UNKNOWN");

    fun ratePlanId(): String? = ratePlanId

    companion object {
        /** Matches [value] or the constant's name, without case; anything else is [UNKNOWN]. */
        @JvmStatic
        fun fromValue(value: String?): SimType =
            entries.firstOrNull { it.value.equals(value, true) || it.name.equals(value, true) } ?: UNKNOWN

        @JvmStatic
        fun toEnum(value: String?): SimType = fromValue(value)
    }
}
