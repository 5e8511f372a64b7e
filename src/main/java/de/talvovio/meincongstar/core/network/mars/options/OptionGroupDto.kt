/*
 * Groups available and booked options; name and type are required, and everything else defaults.
 */
package de.talvovio.meincongstar.core.network.mars.options

import androidx.annotation.Keep

@Keep
data class OptionGroupDto(
    val name: String,
    val type: String,
    val minSelectCount: Int = 0,
    val availableOptions: List<AvailableOptionDto>? = null,
    val bookedOptions: List<BookedOptionDto>? = null
)
