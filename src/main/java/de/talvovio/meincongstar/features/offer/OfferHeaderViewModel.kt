/*
 * Builds the offer header's visibility state from the selected contract and from header info
 * stored as JSON under the "offerHeaderInfo" preference. The constructor and refresh both read
 * that preference through a derived flow, parse it with OfferHeaderInfoParser and copy the current
 * value into headerInfoState. Later preference changes therefore reach uiState only through
 * refresh. uiState recomputes whenever the contract or headerInfoState changes.
 */
package de.talvovio.meincongstar.features.offer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import de.talvovio.meincongstar.core.util.asStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.core.domain.ProductType
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.Contract
import obfuscated.FeatureFlags
import obfuscated.OfferHeaderInfo
import obfuscated.OfferHeaderRepository
import obfuscated.OfferHeaderState
import obfuscated.Refreshable
import javax.inject.Inject

class OfferHeaderViewModel @Inject constructor(
    selectedContractRepository: SelectedContractRepository,
    val webTokenGenerator: WebTokenGenerator,
    val offerHeaderRepository: OfferHeaderRepository
) : ViewModel(), Refreshable {

    val headerInfoState: MutableStateFlow<OfferHeaderInfo?>

    val uiState: DerivedStateFlow<OfferHeaderState>

    init {
        val selectedContractFlow = selectedContractRepository.selectedContractFlow
        // Only .value is copied, so this flow keeps that snapshot until refresh assigns a new one.
        headerInfoState = MutableStateFlow(
            (offerHeaderRepository.preferences.observeString("offerHeaderInfo", "").asStateFlow("", viewModelScope).mapState(OfferHeaderInfoParser)).value
        )
        // Example: flag on, POST_PAID contract, url "x", isAvailable true gives showHeader true.
        // The same data with isAvailable null, or with no contract, gives false.
        uiState = combineStates(selectedContractFlow, headerInfoState
            ) { contract: Contract?, headerInfo: OfferHeaderInfo? ->
            OfferHeaderState(
                showHeader = FeatureFlags.isOfferHeaderEnabled && contract?.product?.productType == ProductType.POST_PAID
                        && ! headerInfo?.url.isNullOrEmpty() && headerInfo?.isAvailable == true,
            )
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * Checks only the url, so this can be true while showHeader is false, for example when
     * isAvailable is false.
     */
    override suspend fun isHeaderAvailable(): Boolean{
        return !headerInfoState.value?.url.isNullOrEmpty()
    }

    override suspend fun refresh(force: Boolean) {
        // A new derived flow is built in viewModelScope on every refresh call.
        val offerHeaderInfoState = offerHeaderRepository.preferences.observeString("offerHeaderInfo", "").asStateFlow("", viewModelScope).mapState(OfferHeaderInfoParser)
        headerInfoState.value = offerHeaderInfoState.value
    }

    fun handleUiEvent(event: OfferHeaderUiEvent) {
        when (event) {
            is OfferHeaderUiEvent.OnHeaderClick -> {
                // Clicks on the header are currently ignored
            }
        }
    }
}
