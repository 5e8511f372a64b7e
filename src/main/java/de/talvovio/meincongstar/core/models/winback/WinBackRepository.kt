/*
 * Holds the win-back info for the selected contract in a state flow and loads it from the
 * contracts endpoint. getWinBack fetches the customer's contracts on the IO dispatcher with the
 * given cache-control header, picks the selected one, maps it to WinBackInfo and publishes it to
 * state. initInMemoryCacheFromHttpCache calls it with the default header and swallows failures.
 */
package de.talvovio.meincongstar.core.models.winback

import de.talvovio.meincongstar.core.SystemDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import obfuscated.Msisdn
import obfuscated.RetainedScope
import javax.inject.Singleton
import obfuscated.StringHasher
import obfuscated.WinBackInfo
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader

@Singleton
@RetainedScope
class WinBackRepository @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    val systemDataStore: SystemDataStore,
    val hasher: StringHasher
) {

    /**
     * Null means no info; WinBackInfoAutoUpdater resets it on every contract emission and on
     * cancel.
     */
    val state = MutableStateFlow<WinBackInfo?>(null)

    suspend fun initInMemoryCacheFromHttpCache() {
        // Uses the default of buildCacheControlHeader. On any failure the state keeps its previous
        // value.
        try {
            getWinBack(cacheControl = buildCacheControlHeader())
        } catch (e: Exception) {
            // Failures are ignored; the in-memory state stays as it is
        }
    }

    suspend fun getWinBack(cacheControl: String): WinBackInfo = withContext(Dispatchers.IO) {
        val selectedContractDefinition = protectedServices.delegate
            .getContracts(
                customerId = systemDataStore.getCustomerId(),
                cacheControl = cacheControl
            ).firstOrNull { it.id == systemDataStore.getSelectedContractId() }
            ?: throw IllegalStateException()

        // A missing msisdn leaves both msisdn fields null, and a null offerNewContract counts as
        // false.
        val result = WinBackInfo(
            msisdn = selectedContractDefinition.msisdn?.let { Msisdn(it.areaCode, it.cli) },
            formattedMsisdn = selectedContractDefinition.msisdn?.let { Msisdn(it.areaCode, it.cli) }
                ?.format("%1\$s — %2\$s"),
            endDate = selectedContractDefinition.endDate,
            showOfferNewContract = selectedContractDefinition.offerNewContract == true,
            showOfferNewContractHotline = selectedContractDefinition.offerNewContractHotline
        )

        state.value = result
        result
    }
}
