/*
 * Loads the bookable data passes and keeps them in separate state flows with the selection index,
 * loading flag, dialog and title, which uiState combines into one view state.
 * updateAvailableDataPasses clears the list and dialog, fetches passes while the loading flag is
 * raised, and picks the title by pass type. When a pass id was saved in the state handle, it
 * either navigates to checkout with that pass or emits a not-available view action. An empty
 * result or a failed load puts an error dialog into the state instead.
 */
package de.talvovio.meincongstar.features.datapasses.overview

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.ui.components.DismissEvent
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.features.datapasses.BookDataPassRepository
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import obfuscated.ChooseFromAvailableDataPassesViewState
import obfuscated.CurrencyFormatter
import obfuscated.DataPass
import obfuscated.DataPassViewState
import obfuscated.DialogButton
import obfuscated.ErrorResponseParser
import obfuscated.PriceTag
import javax.inject.Inject

class ChooseFromAvailableDataPassesViewModel @Inject constructor(
    private val bookDataPassRepository: BookDataPassRepository,
    val tracking: Tracking,
    private val savedStateHandle: SavedStateHandle,
    val navController: NavController,
) : ViewModel() {

    val titleRes = MutableStateFlow(R.string.book_datapass_available_datapasses_title)
    val loading = MutableStateFlow(false)
    val availableDataPasses = MutableStateFlow<List<DataPass>>(emptyList())
    val selectedIndex = MutableStateFlow(0)
    /**
     * Yields null when the index is past the end, e.g. index 0 with an empty list (lastIndex -1),
     * so the selection reads null rather than throwing before passes arrive or after the list is
     * cleared.
     */
    val selectedPass: StateFlow<DataPass?> =
        combineStates(availableDataPasses, selectedIndex) { passes, index ->
            if (passes.lastIndex < index) null else passes[index]
        }
    /**
     * A non-null dialog takes precedence over the loading indicator in uiState.
     */
    val dialog = MutableStateFlow<UiState.Error<*>?>(null)

    /**
     * Holds a one-off action for the screen, which resets it to None after handling it.
     */
    val viewAction = MutableStateFlow<ViewAction>(ViewAction.None)

    sealed class ViewAction {
        data object None : ViewAction()
        data class ShowDataPassNotAvailableMessage(
            @StringRes val message: Int = R.string.datapass_not_available_error_message
        ) : ViewAction()
    }

    /**
     * Falls back to "00" when the price is null or the formatted text parses as exactly zero;
     * formatted text that does not parse as a number is kept as is.
     */
    private fun formatPrice(price: PriceTag?): String {
        return price?.let {
            CurrencyFormatter.formatCents(BigDecimal.valueOf(it.amount))
        }?.takeIf { it.toDoubleOrNull() != 0.0 } ?: "00"
    }


    val uiState: StateFlow<ChooseFromAvailableDataPassesViewState> =
        combineStates(
            loading,
            dialog,
            titleRes,
            availableDataPasses,
            selectedPass
        ) { loading, dialog, title, dataPasses, selectedPass ->
            ChooseFromAvailableDataPassesViewState(
                uiState = dialog ?: if (loading) {
                    // Only reached without a dialog: while loading, progress hides the content and
                    // its dismiss event navigates back; otherwise the state is Dismissed.
                    UiState.Progress(
                        showContent = false,
                        dismissEvent = DismissEvent(DataPassOverviewEvent.NavigateBack)
                    )
                } else {
                    UiState.Dismissed
                },
                screenTitle = title,
                selectedEuro = selectedPass?.price?.amount?.let {
                    // The euro part is the amount with any fractional part dropped by toInt; a
                    // missing pass or price gives "0".
                    BigDecimal.valueOf(it).toInt().toString()
                } ?: "0",
                selectedCents = formatPrice(selectedPass?.price),
                dataPasses = dataPasses.map {
                    DataPassViewState(
                        title = it.title,
                        price = buildString {
                            // Label is euro, a comma, cents, then the euro sign; euro falls back
                            // to "0" and cents to "00", so a pass without a price reads "0,00 €".
                            val euro = it.price?.amount?.let {
                                BigDecimal.valueOf(it).toInt().toString()
                            } ?: "0"
                            if (euro.isNotEmpty()) {
                                append(euro)
                            }
                            val cents = formatPrice(it.price)
                            if (cents.isNotEmpty()) {
                                append(",$cents")
                            }
                            append(" €")
                        },
                        selected = selectedPass == it
                    )
                }
            )
        }

    /**
     * Reports a technical failure with the error code and description as event parameters.
     */
    private fun trackBookingFailure(errorCode: String, errorMessage: String?) {
        tracking.trackEventWithParams(
            eventId = "datapass_booking_failure",
            eventType = TrackingEventType.TechnicalFailure,
            params = mapOf(
                "error_code" to errorCode,
                "error_description" to errorMessage.toString(),
            ),
            description = "Technischer Fehler: Verfügbare Datenpässe"
        )
    }


    fun updateAvailableDataPasses() {
        // Clears the old dialog and list first, so a retry starts blank and selectedPass turns
        // null while loading.
        dialog.value = null
        availableDataPasses.value = emptyList()
        // The loading flag is handed to actionWithProgress; the error handler is attached below
        // before the action is launched in viewModelScope.
        actionWithProgress(loading) {
            val dataPasses = bookDataPassRepository.getBookableDataPasses()

            if (dataPasses.isNotEmpty()) {

                availableDataPasses.value = dataPasses

                // Any single pass of type "SPEED_ON" switches the title; otherwise the default
                // title is set again, undoing an earlier switch.
                val isSpeedOnProduct = dataPasses.find { it.type == "SPEED_ON" } != null

                titleRes.value = if (isSpeedOnProduct) {
                    R.string.book_datapass_title_speedon
                } else {
                    R.string.book_datapass_available_datapasses_title
                }

                // A saved "passid" preselects a pass: a match opens checkout with it as a
                // parcelable, no match emits the not-available action; the list stays loaded
                // either way.
                val packageId = savedStateHandle.get<String>("passid")

                if (packageId != null) {
                    val dataPass = availableDataPasses.value.firstOrNull { it.id == packageId }

                    if (dataPass == null) {
                        viewAction.value = ViewAction.ShowDataPassNotAvailableMessage()
                    } else {
                        navController.navigateToPath(
                            "data_pass_checkout",
                            Bundle().apply {
                                putParcelable("extra data pass", dataPass)
                            })
                    }
                }
            } else {
                // An empty list is not treated as a failure: this dialog explains booking is not
                // possible, and its confirm button navigates back.
                dialog.value = UiState.Error(
                    titleId = R.string.datapass_booking_not_possible_dialog_title,
                    messageId = R.string.datapass_booking_not_possible_dialog_message,
                    confirmButton = DialogButton(
                        R.string.dialog_positive,
                        DataPassOverviewEvent.NavigateBack
                    )
                )
            }
        }.apply {
            // Tracks the parsed error code and text when the response parses, else code "-1" with
            // the exception message; then shows a dialog whose confirm retries loading and whose
            // cancel navigates back.
            errorHandler = {
                // triggered if error response was actually parsed correctly
                val errorResponse = ErrorResponseParser.parse(it)
                if (errorResponse != null) {
                    trackBookingFailure(
                        errorCode = errorResponse.errorCode,
                        errorMessage = errorResponse.errorText
                    )
                } else {
                    trackBookingFailure(errorCode = "-1", errorMessage = it.message)
                }

                dialog.value = UiState.Error(
                    confirmButton = DialogButton(
                        event = DataPassOverviewEvent.RetryLoading
                    ),
                    cancelButton = DialogButton(
                        event = DataPassOverviewEvent.NavigateBack
                    )
                )
            }
        }.launchIn(viewModelScope, false)
    }
}
