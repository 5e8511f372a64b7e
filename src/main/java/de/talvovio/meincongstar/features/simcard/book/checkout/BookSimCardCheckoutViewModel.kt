package de.talvovio.meincongstar.features.simcard.book.checkout

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.ja.R
import de.talvovio.livedata.combineLatest
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.models.download.DownloadAndShowFileModel
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.features.simcard.book.BookSimCardModel
import javax.inject.Inject
import obfuscated.BookSimCardCheckoutViewUiState
import obfuscated.BookableSimCardPriceInformation
import obfuscated.Customer
import obfuscated.FootNotes
import obfuscated.SingleEventLiveData
import obfuscated.Strings
import obfuscated.xe0

/**
 * Checkout screen state; the handler classes in this package write to its customer, errors and
 * navigationEvents fields.
 */
class BookSimCardCheckoutViewModel @Inject constructor(
    val customerRepository: CustomerRepository,
    val selectedContractRepository: SelectedContractRepository,
    val authModel: AuthModel,
    val bookSimCardModel: BookSimCardModel,
    val downloadAndShowFileModel: DownloadAndShowFileModel,
    resources: Resources,
    savedStateHandle: SavedStateHandle,
    val tracking: Tracking
) : ViewModel() {

    /**
     * Resolved once at construction, so handlers can fall back to it without needing Resources.
     */
    val errorMessage = resources.getString(R.string.error_generic_msg)

    val compositeDisposable = xe0()

    /**
     * Required argument: `!!` throws if the screen is opened without a confirmation code.
     */
    val confirmationCode = savedStateHandle.get<String>("argument book simcard checkout confirmation code")!!
    /**
     * Created once per ViewModel, so every tracking call in this checkout reports the same order
     * id.
     */
    val orderId: String = Strings.generateOrderId("toString(...)")
    /**
     * Backed by saved state, so the value survives process recreation; it stays null until the
     * caller sets it.
     */
    val priceInfo =
        savedStateHandle.getLiveData<BookableSimCardPriceInformation?>("argument book simcard checkout price info", null)
    val footNotes =
        savedStateHandle.getLiveData<List<FootNotes.FootNote>>("argument book simcard checkout footnotes", emptyList())

    val customer = MutableLiveData<Customer>()

    /**
     * Missing price info yields empty strings, except originalPrice, which stays null. Footnotes
     * and the price list link show only when there is content.
     */
    val uiState = combineLatest(customer, priceInfo, footNotes) { customer, priceInfo, footNotes ->
        val formattedPrice = priceInfo?.formattedPrice
        val priceListUrl = priceInfo?.priceListUrl

        BookSimCardCheckoutViewUiState(
            customer = customer,
            recurringPrice = formattedPrice?.recurringPrice ?: "",
            recurringPriceFraction = formattedPrice?.recurringPriceFraction ?: "",
            originalPrice = formattedPrice?.originalPrice,
            duration = formattedPrice?.duration ?: "",
            oneTimePrice = formattedPrice?.oneTimePrice ?: "",
            showFootNotes = footNotes.isNotEmpty(),
            showPriceListLink = !priceListUrl.isNullOrEmpty()
        )
    }

    val navigationEvents = SingleEventLiveData<UiEvent>()

    val errors = SingleEventLiveData<String>()

    override fun onCleared() {
        compositeDisposable.b()
    }

    /**
     * One-shot events sent through navigationEvents; only OpenPriceList and ShowFootNotes carry
     * data.
     */
    sealed class UiEvent {
        object BookingSuccess : UiEvent()
        object Retry : UiEvent()
        data class OpenPriceList(val url: String) : UiEvent()
        object Close : UiEvent()
        object NavigateBack : UiEvent()
        data class ShowFootNotes(
            val footNotesTitle: String,
            val footNotesText: String
        ) : UiEvent()
    }
}
