package de.talvovio.meincongstar.features.contract

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import java.io.IOException
import javax.inject.Inject
import obfuscated.AppLogger
import obfuscated.DistinctMutableLiveData
import obfuscated.ExternalUrls
import obfuscated.SingleEventLiveData
import rx.subscriptions.CompositeSubscription

/**
 * State of [ContractLinkScreen]: which contract link it opens (the required "contractAction"
 * argument), the running lookup and what the screen does when it ends.
 */
class ContractLinkViewModel @Inject constructor(
    val contractRepository: SelectedContractRepository,
    val linkResolver: WebTokenGenerator,
    val externalUrls: ExternalUrls,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The contract links this screen can open. */
    enum class ContractAction {
        TERMINATE,
        PROLONG,
        DEVICE_PURCHASE
    }

    sealed class Action {
        /** The link was opened; the screen leaves. */
        object Done : Action()

        /** Opening failed; the screen shows [message]. */
        data class ShowError(@StringRes val message: Int) : Action()
    }

    val contractAction: ContractAction = ContractAction.valueOf(savedStateHandle["contractAction"]!!)

    val loading = DistinctMutableLiveData<Boolean>(false)

    val actions = SingleEventLiveData<Action>()

    val subscriptions = CompositeSubscription()

    fun handleError(error: Throwable) {
        AppLogger.logError(error, "Opening the contract link $contractAction failed")
        val message = if (error is IOException) R.string.no_internet_connection else R.string.error_dialog_message
        actions.value = Action.ShowError(message)
    }

    override fun onCleared() {
        subscriptions.clear()
    }
}
