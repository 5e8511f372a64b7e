/*
 * Describes one data pass, nesting its price tag, its duration and its list of bullet items.
 */
package de.talvovio.meincongstar.core.network.mars.datapass

import androidx.annotation.Keep

@Keep
data class DataPassDto(
    val id: String,
    val title: String,
    val volumeBytes: Long,
    val price: PriceTagDto,
    val duration: DurationDto,
    val type: String,
    val bullets: List<BulletItemDto>,
)
