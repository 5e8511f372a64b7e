/*
 * Holds the start state for the top-up flow: a screen state that begins at Initial, and the
 * repository's selected-contract flow, which is exposed as is.
 */
package de.talvovio.meincongstar.features.topup

import android.os.Bundle
import androidx.lifecycle.ViewModel
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

class TopUpDeeplinkViewModel @Inject constructor(selectedContractRepository: SelectedContractRepository) :
    ViewModel() {
    /**
     * Public and mutable, so other code can both observe and set the destination; Idle, Initial
     * and Closed carry no data, and only StartScreen carries a route and arguments.
     */
    val screenState = MutableStateFlow<StartDestination>(StartDestination.Initial)
    val selectedContract = selectedContractRepository.selectedContractFlow

    sealed class StartDestination {
        object Idle : StartDestination()
        object Initial : StartDestination()
        object Closed : StartDestination()
        /**
         * The primary constructor is private, so callers build this from a Bundle alone through
         * the secondary constructor.
         */
        data class StartScreen private constructor(val path: String, val args: Bundle) : StartDestination() {
            // The path is always the top-up route.
            constructor(args: Bundle) : this("topup", args)
        }
    }
}
