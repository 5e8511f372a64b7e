/*
 * Holds the state of the recommendation screen. Raw RecommendationData, a loading flag and an
 * optional error dialog live in separate flows that init combines into one derived
 * RecommendationUiState. fetchData loads the data through actionWithProgress, which is handed the
 * loading flag. On failure fetchData sets an error whose dialog buttons send confirm or cancel
 * events. The nested UiState lists one-off screen actions, and eventState holds the current one.
 */
package de.talvovio.meincongstar.features.recommend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.components.UiState as ProgressUiState
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.combineStates
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.DialogButton
import obfuscated.Footnote
import obfuscated.FormattedPrice
import obfuscated.formatPrice

class RecommendationViewModel @Inject constructor(
    val recommendationModel: RecommendationModel,
    val selectedContractRepository: SelectedContractRepository
) : ViewModel() {

    var cardWidth: Float? = null
    /**
     * Has no initializer; init assigns it once from the combined flows.
     */
    val uiState: DerivedStateFlow<RecommendationUiState>

    val loadingState = MutableStateFlow(false)

    /**
     * Non-null only while an error dialog is wanted; when set, it overrides the loading flag in
     * the combined progress state.
     */
    val progressState: MutableStateFlow<ProgressUiState.Error<RecommendationEvent>?> = MutableStateFlow(null)

    /**
     * Starts as default data so the UI state can be derived before any fetch finishes; it is
     * always replaced as a whole object.
     */
    val data: MutableStateFlow<RecommendationData> = MutableStateFlow(RecommendationData())

    /**
     * Starts Idle and carries one action at a time for the screen to act on.
     */
    val eventState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)

    init {
        // The error always wins. Loading with no error gives Progress with content hidden, and
        // neither gives Dismissed.
        val progressUiState = loadingState.combineStates(progressState) { isLoading, errorState ->
            errorState
                ?: if (isLoading) ProgressUiState.Progress<RecommendationEvent>(showContent = false) else ProgressUiState.Dismissed
        }

        // Recomputed whenever either the progress state or the data changes. Bullets are reduced
        // to their descriptions, and the recurring price is formatted with a null first argument.
        uiState = progressUiState.combineStates(data) { loading, data ->
                RecommendationUiState(
                    title = data.title,
                    description = data.description,
                    bullets = data.bullets.map { it.description },
                    shareMessage = data.shareMessage,
                    code = data.code,
                    friendZoneTeaserTitle = data.friendZone.teaserTitle,
                    discountLevels = data.friendZone.discountLevels
                        .let { discountLevels ->
                            if (discountLevels.isNotEmpty()) {
                                // Three consecutive levels, chosen by the last active one
                                val activeIndex = discountLevels
                                    .indexOfLast { it.status == DiscountStatus.ACTIVE }
                                    .takeIf { it != -1 }

                                // The window starts at the last active level and is clamped to the
                                // available levels. Example: five
                                // levels, last ACTIVE at index 3, gives levels 2, 3 and 4.
                                val start = (activeIndex ?: 0)
                                    .coerceAtMost(discountLevels.size - 3)
                                    .coerceAtLeast(0)
                                // minOf guards lists shorter than three. With two levels, start is
                                // coerced to -1 and then up to 0, so both levels are shown. With
                                // no ACTIVE level, the first three are shown.
                                discountLevels.subList(start, minOf(start + 3, discountLevels.size))
                            } else {
                                emptyList()
                            }
                        },
                    formattedPrice = formatPrice(null, data.recurringCosts.recurringPrice),
                    progressState = loading
                )
            }
    }

    fun fetchData() {
        // Clears an earlier error first, because an error overrides loading and would otherwise
        // hide the progress of a new fetch.
        progressState.value = null
        // The error handler set below turns a failure into a dialog whose buttons send
        // FetchDataErrorConfirmed or FetchDataErrorCancelled.
        actionWithProgress(loadingState) {
                data.value = recommendationModel.getRecommendationData()
            }
            .apply { errorHandler = {
                progressState.value = ProgressUiState.Error(
                    confirmButton = DialogButton(
                        event = RecommendationEvent.FetchDataErrorConfirmed
                    ),
                    cancelButton = DialogButton(
                        event = RecommendationEvent.FetchDataErrorCancelled
                    )
                )
            } }
            .launchIn(viewModelScope, false)
    }


    /**
     * Each case with data carries what the screen needs to perform that action.
     */
    sealed class UiState {
        object Idle : UiState()

        object Close : UiState()

        data class ShowCurrentDiscountExplanation(
            val bullets: List<String>,
            val price: FormattedPrice,
            val currentTariff: String
        ) : UiState()

        /**
         * The url may be null.
         */
        data class ShowFAQs(val url: String?) : UiState()

        data class ShowFootnotes(val footnotes: List<Footnote>) : UiState()

        data class ShowFriendZoneExplanation(
            val discountLevels: List<RecommendationData.FriendZone.DiscountLevel>,
            val title: String,
            val description: String,
            val friendZoneCardWith: Float?
        ) : UiState()

        data class ShareRecommendationCode(val message: String) : UiState()

        data class CopyCodeToClipboard(val code: String) : UiState()
    }
}
