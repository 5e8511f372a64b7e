/*
 * Wraps one integer status code, which has no default and cannot be null.
 */
package de.talvovio.meincongstar.core.network.mars.options

import androidx.annotation.Keep

@Keep
data class StatusDto(
    val code: Int,
)
