package de.talvovio.meincongstar.core.domain

/**
 * The format of the itemized connection data a contract records, as the backend names it
 * ([value]): shortened destination numbers, full ones, or none (recording switched off).
 */
enum class ConnectionDataFormat(val value: String) {
    SHORT("SHORT"),
    FULL("FULL"),
    NONE("NONE"),
}
