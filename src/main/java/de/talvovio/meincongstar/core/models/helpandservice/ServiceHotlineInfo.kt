/*
 * Holds the hotline number and its opening-hour lines, parsed by Gson from remote config.
 */
package de.talvovio.meincongstar.core.models.helpandservice

import androidx.annotation.Keep

@Keep
data class ServiceHotlineInfo(
    val openingHours: List<String>,
    val hotlineNumber: String
)
