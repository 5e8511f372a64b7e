/*
 * Describes one pass, giving volumes both as strings and as byte counts, plus flags and an
 * optional list of Step values.
 */
package de.talvovio.meincongstar.features.consumption.data.mars

import de.talvovio.meincongstar.shared.database.Step

/**
 * Byte counts, timestamps and flags default to 0L or false rather than null, so a missing value
 * reads as zero or false.
 */
data class Pass(
    val passName: String? = null,
    val usedVolume: String? = null,
    val expectedConsumption: String? = null,
    val initialVolume: String? = null,
    val percentageConsumption: Int? = null,
    val usedBytes: Long = 0L,
    val initialVolumeBytes: Long = 0L,
    val downloadBandwidth: String? = null,
    val expiryTimestamp: Long = 0L,
    val lastUpdateTimestamp: Long = 0L,
    val speedon: Boolean = false,
    val messagingOption: Boolean = false,
    val speedStepDown: Boolean = false,
    val steps: List<Step>? = null
)
