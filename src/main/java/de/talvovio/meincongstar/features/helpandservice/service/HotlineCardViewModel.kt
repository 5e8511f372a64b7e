package de.talvovio.meincongstar.features.helpandservice.service

import de.talvovio.meincongstar.core.models.helpandservice.ServiceHotlineInfoRepository
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.mapState
import obfuscated.HotlineCardUiState
import obfuscated.BaseViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope

class HotlineCardViewModel @Inject constructor(
    serviceHotlineInfoRepository: ServiceHotlineInfoRepository,
) : BaseViewModel() {

    /**
     * Every emission from the repository flow, observed with viewModelScope, is mapped into card
     * state that carries the opening hours and the hotline number.
     */
    val uiState: DerivedStateFlow<HotlineCardUiState> =
        serviceHotlineInfoRepository.getServiceHotlineInfo(viewModelScope)
            .mapState {
                HotlineCardUiState(
                    openingHours = it?.openingHours ?: emptyList(),
                    hotlineNumber = it?.hotlineNumber ?: "",
                )
            }

}
