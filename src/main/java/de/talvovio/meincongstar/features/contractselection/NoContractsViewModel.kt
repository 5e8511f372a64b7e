/*
 * Turns no-contracts screen events into a UI state held in a MutableStateFlow that starts as Idle.
 * Going to the postbox switches the state straight to Navigating. Logging out first sends a logout
 * request through AuthModel and moves to Loading only once that request has finished.
 */
package de.talvovio.meincongstar.features.contractselection

import androidx.lifecycle.ViewModel
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class NoContractsViewModel @Inject constructor(
    private val authModel: AuthModel,
) : ViewModel() {

    val uiState = MutableStateFlow<NoContractsState>(NoContractsState.Idle)

    sealed class NoContractsState {
        object Loading : NoContractsState()
        object Navigating : NoContractsState()
        object Idle : NoContractsState()
    }

    fun handleEvent(event: NoContractsEvent) {
        when (event) {
            NoContractsEvent.GoToPostbox -> {
                uiState.value = NoContractsState.Navigating
            }

            // onErrorComplete makes a failed request end the same way as a successful one, so
            // errors never reach the subscriber.
            NoContractsEvent.Logout -> {
                // invokeOnCompletion runs on success, failure or cancellation, so the state
                // becomes Loading whatever the logout request's outcome.
                authModel.createLogoutRequest()
                    .onErrorComplete().subscribe {
                        uiState.update {
                            NoContractsState.Loading
                        }
                    }
            }
        }
    }
}
