package de.talvovio.meincongstar.features.options

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.domain.OptionGroupType
import de.talvovio.meincongstar.core.models.options.OptionGroupsModel
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.options.checkout.OptionOrderModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import obfuscated.BookedOption
import obfuscated.ErrorResponseParser

/**
 * The booked option of the screen's arguments ("optionId", "optionGroupType"), read from the
 * option groups of the selected contract, and its cancellation.
 */
class BookedOptionDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val optionGroupsModel: OptionGroupsModel,
    private val optionOrderModel: OptionOrderModel,
    private val resources: Resources,
) : ViewModel() {

    /** What the screen shows next. */
    enum class ViewAction {
        SHOW_CONFIRM_DIALOG,
        CLOSE,
        SHOW_CONFIRMATION,
    }

    private val optionId: String? = savedStateHandle.get<String>("optionId")
    private val optionGroupType: OptionGroupType? = savedStateHandle.get<OptionGroupType>("optionGroupType")

    val viewActions = MutableSharedFlow<ViewAction>(extraBufferCapacity = 8)

    /** The booked option, null until the option groups are loaded or when it is no longer booked. */
    val bookedOption: StateFlow<BookedOption?> = optionGroupsModel.optionGroups.mapState { groups ->
        groups.orEmpty()
            .filter { optionGroupType == null || it.type == optionGroupType }
            .flatMap { it.bookedOptions }
            .firstOrNull { it.id == optionId }
    }

    /** The name of the option this screen cancelled, null before. */
    val cancelledOptionName = MutableStateFlow<String?>(null)

    /** The message of a failed load or cancellation; null while there is none. */
    val errorMessage = MutableStateFlow<String?>(null)

    val progressCounter = MutableStateFlow(false)

    init {
        if (optionGroupsModel.optionGroups.value == null) {
            load()
        }
    }

    private fun load() {
        actionWithProgress(progressCounter) {
            optionGroupsModel.updateOptionGroups()
        }.apply { errorHandler = { errorMessage.value = messageOf(it) } }
            .launchIn(viewModelScope, false)
    }

    /** The cancel button: asks the screen to confirm first. */
    fun onCancelClicked() {
        viewActions.tryEmit(ViewAction.SHOW_CONFIRM_DIALOG)
    }

    /** Cancels the booked option, reloads the option groups and closes the screen. */
    fun cancelOption() {
        val option = bookedOption.value ?: return
        errorMessage.value = null
        actionWithProgress(progressCounter) {
            optionOrderModel.terminateOption(UUID.randomUUID().toString(), option)
            cancelledOptionName.value = option.name
            viewActions.emit(ViewAction.SHOW_CONFIRMATION)
            optionGroupsModel.resetOptionGroups()
            viewActions.emit(ViewAction.CLOSE)
        }.apply { errorHandler = { errorMessage.value = messageOf(it) } }
            .launchIn(viewModelScope, false)
    }

    private fun messageOf(throwable: Throwable): String =
        ErrorResponseParser.parse(throwable)?.errorText ?: resources.getString(R.string.error_dialog_message)
}
