/*
 * Submits a new Legi-PIN on the IO dispatcher, then ends loading, tracks a successful transaction,
 * emits the PIN-changed view action and refreshes the view model.
 */
package de.talvovio.meincongstar.features.legipin

import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun changeLegiPin(
    viewModel: LegiPinViewModel,
    newPin: String
) {
    // change legi-pin
    withContext(Dispatchers.IO) {
        viewModel.legiPinModel.updateLegiPin(newPin)
    }
    // Reached only when the update returns normally, since an exception from it skips every
    // following step.
    viewModel.isLoading.value = false

    Tracking.trackEventSimple(
        viewModel.tracking,
        "my_data_event_change_legi_pin",
        TrackingEventType.Transaction,
        "Legitimations-Pin \u00e4ndern erfolgreich"
    )
    viewModel.nextViewAction.value = LegiPinViewModel.NextViewAction.LEGI_PIN_CHANGED

    viewModel.refresh()
}
