package de.talvovio.meincongstar.features.resetpassword

import androidx.lifecycle.viewModelScope

import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep3ViewModel.UiState

/**
 * Logs in and then checks the contracts. Depending on if the user has a compatible contract,
 * the contract is selected or [UiState.NoContracts] is set.
 */
fun ResetPasswordStep3ViewModel.login(msisdn: String, password: String) {
    actionWithProgress(isLoading) {
        loginRepository.login(msisdn, password)
        val contracts = contractSummariesRepository.getContractSummaries(false)
        // A contract is picked automatically only when there is exactly one that can be
        // administered. Zero, several or a non-administrable contract lead to NoContracts.
        if (contracts.size == 1 && contracts.first().canBeAdministered()) {
            try {
                // A null contractId makes checkNotNull throw. Like a failed selection, it ends in
                // NoContracts rather than in the error handler.
                selectedContractRepository.selectContract(checkNotNull(contracts.first().id))
                uiState.value = UiState.Loading
            } catch (e: Exception) {
                uiState.value = UiState.NoContracts
            }
        } else {
            uiState.value = UiState.NoContracts
        }
    }.also {
        it.errorHandler = { e -> handleLoadContractsError(e) }
    }.launchIn(viewModelScope, false)
}
