/*
 * Describes one data pass: display strings beside raw byte counts, timestamps, flags and steps.
 */
package de.talvovio.meincongstar.core.network.mars.consumption

import androidx.annotation.Keep

/**
 * Omitted numbers and flags default to zero or false, but lowDataWarning has no default and must
 * be passed, possibly null.
 */
@Keep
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
    val messagingOption: Boolean = false,
    val speedStepDown: Boolean = false,
    val steps: List<Step>? = null,
    val type: String? = null,
    val lowDataWarning: Boolean?
)
