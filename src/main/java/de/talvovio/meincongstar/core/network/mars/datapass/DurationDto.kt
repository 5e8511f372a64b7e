/*
 * Holds a duration in milliseconds alongside an already formatted display string.
 */
package de.talvovio.meincongstar.core.network.mars.datapass

import androidx.annotation.Keep

@Keep
data class DurationDto(
    val millis: Long,
    val formattedValue: String,
)
