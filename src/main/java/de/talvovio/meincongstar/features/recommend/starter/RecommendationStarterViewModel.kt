/*
 * Decides, each time the starter screen resumes, whether the recommendation flow may start. It
 * reports the outcome through uiState and hands isLoading to actionWithProgress for the screen's
 * loading dialog. The selected contract's features.mgm flag picks between navigating on and a
 * failure message, and a failed lookup yields a different message.
 */
package de.talvovio.meincongstar.features.recommend.starter

import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.util.actionWithProgress
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.BaseViewModel
import javax.inject.Inject

class RecommendationStarterViewModel @Inject constructor(
    val selectedContractRepository: SelectedContractRepository
) : BaseViewModel() {
    val isLoading = MutableStateFlow(false)
    val uiState = MutableStateFlow<UiState>(UiState.None)

    fun onResume() {
        actionWithProgress(isLoading) {
            // Contract data may be up to an hour old
            val contract = selectedContractRepository.getContract(3600)
            // A null features object or a null mgm both count as not true, so for example features
            // = null leads to the failure state with legacy_recommend_failure_mesage.
            if (contract.features?.mgm == true) {
                uiState.value = UiState.NavigateToRecommendation
            } else {
                uiState.value = UiState.ShowFailureToastAndFinish(R.string.legacy_recommend_failure_mesage)
            }
        }.apply { errorHandler = {
            if (it !is CancellationException) {
                // Only errors other than cancellation get here; a cancellation, such as when
                // viewModelScope is cleared, sets no state and so shows no toast.
                timber.log.Timber.e(it, "Unable to start recommendation process")
                uiState.value = UiState.ShowFailureToastAndFinish(R.string.action_not_available)
            }
        } }.launchIn(viewModelScope, false)
    }

    sealed class UiState {
        data object None : UiState()

        data class ShowFailureToastAndFinish(val messageId: Int) : UiState()

        data object NavigateToRecommendation : UiState()
    }
}
