/*
 * Holds one byte count, zero by default, for a pass's steps.
 */
package de.talvovio.meincongstar.core.network.mars.consumption

import androidx.annotation.Keep

@Keep
data class Step(
    val bytes: Long = 0L
)
