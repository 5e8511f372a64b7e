/*
 * Loads the eSIM status of the selected contract and turns it into the state of a floating action
 * button (fab). loadESimStatus collects the selected-contract flow, fetches eSIM info for eSIM
 * contracts into eSimStatus and records an impression. uiState combines eSimStatus with
 * animationVisible to pick the fab text, if any. onIntent turns fab clicks into a navigation
 * action and records animation dismissal. Within this class only loadESimStatus stores a non-null
 * status, so the fab stays hidden until it is called.
 */
package de.talvovio.meincongstar.features.esim

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.esim.ESimModel
import de.talvovio.meincongstar.core.network.mars.esim.ESimStatus
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.util.combineStates

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import obfuscated.ESimInfo
import obfuscated.FeatureFlags

class ESimViewModel @Inject constructor(
    private val selectedContractRepository: SelectedContractRepository,
    val eSimModel: ESimModel,
    val tracking: Tracking
) : ViewModel() {

    val featureToggle = FeatureFlags

    val selectedContract = selectedContractRepository.selectedContractFlow

    /**
     * Starts false and is set to true by OnAnimationDismiss; uiState inverts it, so
     * isAnimationVisible is true until dismissal.
     */
    val animationVisible = MutableStateFlow(false)
    /**
     * Null means no usable eSIM info, which makes uiState InvisibleState and fab clicks do
     * nothing.
     */
    val eSimStatus = MutableStateFlow<ESimInfo?>(null)

    sealed class Event {
        data object OnFabClick : Event()
        data object OnAnimationDismiss : Event()
    }

    sealed class Action {
        data class NavigateToContractDetails(val contractId: String) : Action()
        data object None : Action()
    }

    /**
     * As a StateFlow, an action equal to the current value is not re-emitted, so a second click
     * for the same contract yields no new value unless navigation changed in between.
     */
    val navigation = MutableStateFlow<Action>(Action.None)

    /**
     * For example, ALLOCATED with animationVisible false gives VisibleState(esim_fab_allocated,
     * true), while a null or other status gives InvisibleState.
     */
    val uiState = combineStates(eSimStatus, animationVisible) { eSimStatus, animationVisible ->
        val text = when (eSimStatus?.status) {
            ESimStatus.ALLOCATED -> R.string.esim_fab_allocated
            ESimStatus.READY_FOR_ACTIVATION, ESimStatus.READY_FOR_ACTIVATIONMNPIN -> R.string.esim_fab_ready_for_activation
            else -> null
        }
        return@combineStates if (text != null) {
            FabUiState.VisibleState(
                message = text,
                isAnimationVisible = !animationVisible
            )
        } else {
            FabUiState.InvisibleState
        }
    }

    fun onIntent(event: Event) {
        viewModelScope.launch {
            when (event) {
                Event.OnFabClick -> {
                    val eSim = eSimStatus.value
                    if (eSim != null) {
                        when (eSim.status) {
                            // Only the statuses that show the fab navigate on click; any other
                            // status does nothing.
                            ESimStatus.READY_FOR_ACTIVATION, ESimStatus.READY_FOR_ACTIVATIONMNPIN, ESimStatus.ALLOCATED -> handleOnFabClick(eSim.contractIdentifier)
                            else -> Unit
                        }
                    }
                }
                // Nothing in this class sets it back to false, so the animation stays off once
                // dismissed.
                Event.OnAnimationDismiss -> animationVisible.emit(true)
            }
        }
    }

    private fun handleOnFabClick(contractId: String) {
        viewModelScope.launch {
            navigation.emit(Action.NavigateToContractDetails(contractId))
        }
    }

    /**
     * Each call launches another collection in viewModelScope, so calling it twice yields two
     * collectors updating eSimStatus.
     */
    fun loadESimStatus() {
        viewModelScope.launch {
            // Contracts of any SIM type other than ESIM clear the status and are then skipped, so
            // they cause no fetch.
            selectedContract.filterNotNull().onEach {
                if (it.simType != SimType.ESIM) eSimStatus.value = null
            }.filter { it.simType == SimType.ESIM }.collect { selectedContract ->
                try {
                    val status = eSimModel.getESimForContract(selectedContract.contractId)
                    eSimStatus.value = status

                    // Runs after the status is stored; an exception thrown here reaches the catch
                    // below and clears the status again.
                    status.trackImpression()
                } catch (ex: Exception) {
                    // Any failed fetch hides the fab instead of propagating the exception.
                    eSimStatus.value = null
                }
            }
        }
    }

    /**
     * READY_FOR_ACTIVATIONMNPIN shows the fab but is not tracked, since only ALLOCATED and
     * READY_FOR_ACTIVATION map to an event pair.
     */
    private fun ESimInfo.trackImpression() {
        val trackingEvent: Pair<String, String> = when (status) {
            ESimStatus.ALLOCATED -> "esim_allocated_dashboard" to "esim_ansicht_profil_wird_vorbereitet"
            ESimStatus.READY_FOR_ACTIVATION -> "esim_ready_for_activation_dashboard" to "esim_ansicht_bereit_zur_aktivierung"
            else -> return
        }
        // The pair's first value is passed as the event name and its second as the last argument.
        tracking.trackEventSimple(
            trackingEvent.first,
            TrackingEventType.Impression,
            trackingEvent.second
        )
    }
}
