/*
 * Keeps the win-back info in step with the selected contract. On app creation it collects the
 * selected-contract flow, clears the repository state on each emission, and for contracts in
 * TERMINATION_PLACED enqueues a LoadWinBackInfoWork under one unique work name.
 * cancelWinBackInfoUpdate cancels that unique work and clears the state, so both paths share the
 * work name and the repository state.
 */
package de.talvovio.meincongstar.core.models.winback

import android.app.Application
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import obfuscated.AppLifecycleObserver
import javax.inject.Inject
import obfuscated.RetainedScope
import obfuscated.SessionAware
import javax.inject.Singleton

/**
 * Schedules loading the win-back info whenever the selected contract has the status [Status.TERMINATION_PLACED].
 */
@Singleton
@RetainedScope
class WinBackInfoAutoUpdater @Inject constructor(
    private val selectedContractRepository: SelectedContractRepository,
    private val winBackRepository: WinBackRepository,
    private val context: Context
) : AppLifecycleObserver(), SessionAware {

    companion object {
        /**
         * Both enqueueing and cancelling use this name, so changing it in only one place would
         * leave work that cancelWinBackInfoUpdate cannot reach.
         */
        private const val UNIQUE_WORK_NAME = "UpdateWinBackInfo"
    }

    override fun appCreated(application: Application) {
        // Launched in GlobalScope, the collection is not tied to any lifecycle, and appDestroyed
        // does nothing to stop it.
        GlobalScope.launch(Dispatchers.IO) {
            selectedContractRepository.selectedContractFlow.collectLatest { selectedContract ->
                winBackRepository.state.value = null
                // A null contract or any other status leaves the state cleared, and work already
                // enqueued for an earlier contract is not cancelled here.
                if (selectedContract?.productState == Status.TERMINATION_PLACED) {
                    // Waits 10 seconds and needs a connected network before loading. Each emission
                    // with TERMINATION_PLACED replaces any pending request.
                    val request = OneTimeWorkRequest.Builder(LoadWinBackInfoWork::class.java)
                        .setInitialDelay(10L, TimeUnit.SECONDS)
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build()
                    val workManager = WorkManager.getInstance(context)
                    workManager.beginUniqueWork(UNIQUE_WORK_NAME, ExistingWorkPolicy.REPLACE, request).enqueue()
                }
            }
        }
    }

    override fun cancelWinBackInfoUpdate() {
        val workManager = WorkManager.getInstance(context)
        workManager.cancelUniqueWork(UNIQUE_WORK_NAME)
        winBackRepository.state.value = null
    }

    override fun appDestroyed() = Unit
}
