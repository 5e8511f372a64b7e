package de.talvovio.meincongstar.features.productchange.productchangestarter

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.meincongstar.features.productchange.model.ProductChangeModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import timber.log.Timber

/**
 * Behind [ProductChangeStarterScreenOld]: loads whether the selected contract may change its
 * tariff ([ProductChangeModel.fetchProductChangeSelectionData]) while the progress dialog shows,
 * then either opens the next screen ([NavigationState.OpenPath]) or asks the screen for a dialog:
 * the backend's "not allowed" message ([DialogState.TariffChangeNotAllowed]) or the generic error
 * with a retry ([DialogState.Error]).
 */
class ProductChangeStarterViewModelOld @Inject constructor(
    private val productChangeModel: ProductChangeModel,
) : ViewModel() {

    sealed class NavigationState {
        data object None : NavigationState()
        data object Back : NavigationState()

        /** Opens [path] with the arguments [parameter]. */
        data class OpenPath(val path: String, val parameter: Bundle?) : NavigationState()
    }

    sealed class DialogState {
        data object None : DialogState()

        /** The backend does not allow a change; both texts may be missing. */
        data class TariffChangeNotAllowed(
            val message: String?,
            val additionalInformationUrl: String?,
        ) : DialogState()

        data object Error : DialogState()
    }

    /** True while the state is being loaded. */
    val progressFlow = MutableStateFlow(false)

    /** Reset to [NavigationState.None] by the screen once it has handled a value. */
    val navigationState = MutableStateFlow<NavigationState>(NavigationState.None)

    val dialogState = MutableStateFlow<DialogState>(DialogState.None)

    private var loadJob: Job? = null

    init {
        load()
    }

    /** Loads again after the error dialog's retry button. */
    fun retry() {
        load()
    }

    /** The screen is gone: a load still running is not needed any more. */
    fun onScreenDestroyed() {
        loadJob?.cancel()
    }

    private fun load() {
        loadJob?.cancel()
        dialogState.value = DialogState.None
        loadJob = viewModelScope.launch {
            progressFlow.value = true
            try {
                val selectionData = productChangeModel.fetchProductChangeSelectionData()
                val successorContract = selectionData.successorContract
                navigationState.value = when {
                    selectionData.isProductChangeAllowed -> NavigationState.OpenPath(
                        PATH_SELECTION,
                        bundleOf(ARGUMENT_SELECTION_DATA to selectionData),
                    )
                    // A change that is already ordered shows its order status.
                    successorContract != null -> NavigationState.OpenPath(
                        PATH_IN_PROGRESS,
                        bundleOf(ARGUMENT_SUCCESSOR_CONTRACT to successorContract),
                    )
                    else -> {
                        dialogState.value = DialogState.TariffChangeNotAllowed(
                            selectionData.resultMessage,
                            selectionData.additionalInformationURL,
                        )
                        NavigationState.None
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Couldn't load the product change state")
                dialogState.value = DialogState.Error
            } finally {
                progressFlow.value = false
            }
        }
    }

    companion object {
        const val PATH_SELECTION = "product_change_selection"
        const val PATH_IN_PROGRESS = "product_change_in_progress"

        /** The key under which the order status screens read the ordered successor contract. */
        const val ARGUMENT_SUCCESSOR_CONTRACT = "successor contract"
        const val ARGUMENT_SELECTION_DATA = "product change selection data"
    }
}
