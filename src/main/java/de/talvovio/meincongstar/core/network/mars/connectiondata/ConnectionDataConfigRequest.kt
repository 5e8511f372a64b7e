package de.talvovio.meincongstar.core.network.mars.connectiondata

import androidx.annotation.Keep

/**
 * Body of PATCH customers/{customerId}/contracts/{contractId}/: switches the recording of
 * connection data on or off and sets its format.
 */
@Keep
data class ConnectionDataConfigRequest(
    val connectionDataConfig: ConnectionDataConfig,
) {
    @Keep
    data class ConnectionDataConfig(
        val format: String? = null,
        val active: Boolean = false,
    )
}
