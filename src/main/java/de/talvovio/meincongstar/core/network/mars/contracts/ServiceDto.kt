package de.talvovio.meincongstar.core.network.mars.contracts

import androidx.annotation.Keep

/**
 * These attributes represent active services on a contract.
 *
 * Fields marked as nullable are those where data might be missing from the MARS API response.
 */
@Keep
data class ServiceDto(
    val serviceId: String,
    val name: String? = null,
    val isHomespot: Boolean = false,
    val isFairFlat: Boolean = false,
    var presentation: String,
    val productInformationSheetUrl: String? = null,
)
