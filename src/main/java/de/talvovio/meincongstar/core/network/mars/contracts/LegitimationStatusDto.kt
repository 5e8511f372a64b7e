package de.talvovio.meincongstar.core.network.mars.contracts

import androidx.annotation.Keep

/**
 * Result of a legitimation status request.
 *
 * [status] is always present; [pendingLegitimation] is optional.
 */
@Keep
data class LegitimationStatusDto(
    val status: String,
    val pendingLegitimation: PendingLegitimationDto?,
) {
    /**
     * Each field may be null on its own; one being set does not imply the other.
     */
    @Keep
    data class PendingLegitimationDto(
        val identificationUrl: String?,
        val identificationCode: String?,
    )
}
