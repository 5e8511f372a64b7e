/*
 * Turns the repository's selected-contract stream into a Hidden or Visible card state and exposes
 * it as a StateFlow. The composable view collects this state and uses navController to navigate
 * when the button is clicked.
 */
package de.talvovio.meincongstar.features.fixedcontractpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import obfuscated.Injectable

class FixedContractPasswordCardViewModel @Injectable constructor(
    val navController: NavController,
    selectedContractRepository: SelectedContractRepository,
) : ViewModel() {
    /**
     * Null selections are dropped, so clearing the contract keeps the last emitted state instead
     * of falling back to Hidden. Eager sharing in viewModelScope starts collecting at once, and
     * the state stays Hidden until the first contract arrives.
     */
    val state = selectedContractRepository.selectedContractFlow.filterNotNull().map {
        // Yields the whole pwResetWebview link only when the link and its url are both non-null,
        // so a link without a url hides the card.
        val setPasswordUrl = it.links?.pwResetWebview?.url?.let { url -> it.links?.pwResetWebview }
        if (setPasswordUrl != null) FixedContractPasswordState.Visible(it.contractId, setPasswordUrl)
        else FixedContractPasswordState.Hidden
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FixedContractPasswordState.Hidden)
}
