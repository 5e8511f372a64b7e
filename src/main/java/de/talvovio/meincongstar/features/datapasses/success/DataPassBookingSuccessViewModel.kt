/*
 * Builds the success message once from the data pass stored in the saved state, and navigates up
 * when the user confirms.
 */
package de.talvovio.meincongstar.features.datapasses.success

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.tracking.Tracking
import obfuscated.BaseViewModel
import obfuscated.DataPass
import obfuscated.DataPassBookingSuccessUiState
import javax.inject.Inject

class DataPassBookingSuccessViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    resources: Resources,
    val navController: NavController,
    val tracking: Tracking
) : BaseViewModel() {

    val uiState: DataPassBookingSuccessUiState

    init {
        // Reads the pass under the "extra data pass" key. If the entry is missing this is null,
        // and orEmpty turns the title into a blank format argument instead of failing.
        val selectedDataPass: DataPass? = savedStateHandle["extra data pass"]
        val title = selectedDataPass?.title.orEmpty()
        val message = resources.getString(R.string.datapass_checkout_datapass_booked_success_message, title)
        uiState = DataPassBookingSuccessUiState(message = message)
    }

    fun handleEvent(event: DataPassBookingSuccessViewEvent) {
        when (event) {
            // The when covers every DataPassBookingSuccessViewEvent, so adding an event type needs
            // a new branch here.
            DataPassBookingSuccessViewEvent.OnOkClick -> navController.navigateUp()
        }
    }
}
