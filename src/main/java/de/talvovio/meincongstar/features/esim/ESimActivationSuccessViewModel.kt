package de.talvovio.meincongstar.features.esim

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talvovio.meincongstar.core.tracking.Tracking
import javax.inject.Inject

/**
 * Behind the eSIM activation success screen: the screen tracks the activation through [tracker]
 * and navigates when [fabState] asks it to.
 */
class ESimActivationSuccessViewModel @Inject constructor(
    val tracker: Tracking
) : ViewModel() {

    enum class NextAction {
        NavigateToDashboard,
        None
    }

    val fabState = MutableLiveData(NextAction.None)

    fun onToDashboardClick() {
        fabState.value = NextAction.NavigateToDashboard
    }
}
