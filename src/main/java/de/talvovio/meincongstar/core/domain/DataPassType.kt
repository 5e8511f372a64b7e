package de.talvovio.meincongstar.core.domain

/**
 * The kind of a data pass as the backend names it ("INCLUSIVE", "DATAPASS", "SPEED_ON",
 * "UNLIMITED"); any other name reads as [OTHER].
 */
enum class DataPassType {
    INCLUSIVE,
    DATAPASS,
    SPEED_ON,
    UNLIMITED,
    OTHER,
}
