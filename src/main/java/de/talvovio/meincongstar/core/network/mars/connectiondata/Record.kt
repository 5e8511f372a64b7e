package de.talvovio.meincongstar.core.network.mars.connectiondata

import androidx.annotation.Keep
import java.time.ZonedDateTime

/**
 * One recorded connection (a call, a text or a data session), as
 * GET customers/{customerId}/contracts/{contractId}/connection-data lists them.
 */
@Keep
data class Record(
    val timestamp: ZonedDateTime? = null,
    val type: String? = null,
    val destination: String? = null,
    val durationSeconds: Long? = null,
    val volumeBytes: Long? = null,
    val price: Double? = null,
)
