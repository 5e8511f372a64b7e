/*
 * Chooses the title and message string resources for the booking success screen. The pass is read
 * once from the SavedStateHandle. If its isSpeedOn flag is true, the speed-on variants are picked;
 * otherwise the standard ones are. primaryTextRes and secondaryTextRes simply return those two
 * choices.
 */
package de.talvovio.meincongstar.features.bookdatapasses

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.meincongstar.R
import javax.inject.Inject
import de.talvovio.meincongstar.shared.database.DataPass

class DataPassBookSuccessViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The key must match the extra name the checkout screen puts on the intent, or no pass is
     * found.
     */
    private val dataPass: DataPass? = savedStateHandle.get<DataPass>("extra data pass")

    /**
     * Comparing with true sends a null pass, or a null flag, to the standard resources.
     */
    val titleResId = if (dataPass?.isSpeedOn == true) {
        R.string.datapass_checkout_datapass_booked_success_title_speedon
    } else {
        R.string.datapass_checkout_datapass_booked_success_title
    }

    val messageResId = if (dataPass?.isSpeedOn == true) {
        R.string.datapass_checkout_datapass_booked_success_message_speedon
    } else {
        R.string.datapass_checkout_datapass_booked_success_message
    }

    val primaryTextRes get() = titleResId
    val secondaryTextRes get() = messageResId
}
