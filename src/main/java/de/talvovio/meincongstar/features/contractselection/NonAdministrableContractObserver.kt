/*
 * Watches the contract summaries for the whole app lifetime and reacts when the stored selected
 * contract is missing or cannot be administered. Collection starts in appCreated on
 * ApplicationScope, and each non-null list is checked against the id held in SystemDataStore. If
 * the user is authenticated, a single administrable contract is selected automatically. Otherwise
 * the selection is cleared and AuthModel's state is set to Logout.
 */
package de.talvovio.meincongstar.features.contractselection

import android.app.Application
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthEvent
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import obfuscated.ApplicationObserver
import obfuscated.ApplicationScope
import obfuscated.ContractSummary
import obfuscated.Logger
import obfuscated.RetainedMarker

@Singleton
@RetainedMarker
class NonAdministrableContractObserver @Inject constructor(
    private val contractSummariesRepository: ContractSummariesRepository,
    private val selectedContractRepository: SelectedContractRepository,
    private val systemDataStore: SystemDataStore,
    private val authModel: AuthModel
) : ApplicationObserver() {

    override fun appCreated(application: Application) {
        ApplicationScope.launch (Dispatchers.Default) {
            // collectLatest cancels the previous handler when a new list arrives, but the handler
            // does not suspend, so each check runs to completion.
            contractSummariesRepository.contractSummaries
                .filterNotNull()
                // If selected contract is not active
                .collectLatest(::checkForNonAdministrableContract)
        }
    }

    override fun appDestroyed() {}

    private fun checkForNonAdministrableContract(contracts: List<ContractSummary>) {
        val currentlySelectedContractId = systemDataStore.getSelectedContractId()

        // "-1" stands for no selected contract, and in that case nothing is checked. The else
        // branch below writes this value, so later emissions do not repeat the logout.
        if (currentlySelectedContractId != "-1") {
            val currentContract = contracts.find { it.id == currentlySelectedContractId }
            // This is true both when the selected id is absent from the list (null) and when the
            // contract that was found cannot be administered.
            if (currentContract?.canBeAdministered() != true) {
                if(authModel.isAuthenticated()) {
                    // Count the number of admin contracts.
                    val administrableContracts = contracts.filter { it.canBeAdministered() }
                    // Example: B is selected, and the list holds an administrable A and a
                    // non-administrable B, so A gets selected. With two administrable contracts,
                    // or none, the else branch runs instead.
                    if (administrableContracts.size == 1) {
                        val onlyAdministrable = administrableContracts.first()
                        Logger.info("Auto-selecting the only active contract with id ${onlyAdministrable.id}")
                        // Selection runs in its own coroutine. A null id makes checkNotNull throw,
                        // and the catch turns that into a logout like any other failure.
                        ApplicationScope.launch(Dispatchers.Default) {
                            try {
                                selectedContractRepository.selectContract(checkNotNull(onlyAdministrable.id))
                            } catch (exception: Exception) {
                                // Selecting the contract failed, so force a logout.
                                authModel.authState.value = AuthEvent.Logout
                            }
                        }
                    } else {
                        systemDataStore.selectedContractId.value = "-1"
                        authModel.authState.value = AuthEvent.Logout
                    }
                }
            }
        }
    }
}
