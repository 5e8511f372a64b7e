/*
 * Triggers reloads of the contract summaries behind the consumption widgets and exposes the
 * repository's summary flow, letting only one load run at a time. The injected context, auth
 * model, repositories and widget set are held as public properties.
 */
package de.talvovio.meincongstar.features.widget

import android.content.Context
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionRepository
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.AppLogger
import javax.inject.Inject
import obfuscated.RetainedMarker
import javax.inject.Singleton

@RetainedMarker
@Singleton
class ContractSummaryListObserver @Inject constructor(
    val context: Context,
    val authModel: AuthModel,
    val dataConsumptionRepository: DataConsumptionRepository,
    val selectedContractRepository: SelectedContractRepository,
    private val contractSummariesRepository: ContractSummariesRepository,
    val widgetTypes: Set<@JvmSuppressWildcards BaseWidget>,
) {

    // Skips a refresh while another one is still running
    private val updating = MutableStateFlow(false)

    val contractSummaries = contractSummariesRepository.contractSummariesFlow()


    suspend fun updateContractSummaries(
        attempts: Int,
        throwIfFail: Boolean
    ) {
        // compareAndSet flips the flag atomically, so a second caller arriving mid-load returns at
        // once without waiting or loading, and its attempts and throwIfFail are ignored.
        if (!updating.compareAndSet(false, true)) return

        try {
            contractSummariesRepository.loadContractSummaries(attempts)
        } catch (e: Exception) {
            AppLogger.i(e, "Calling /contracts for data consumption widget(s) failed")
            // Failures are always logged. They propagate only when throwIfFail is true; otherwise
            // the call returns normally.
            if (throwIfFail) {
                throw e
            }
        } finally {
            updating.value = false
        }
    }
}
