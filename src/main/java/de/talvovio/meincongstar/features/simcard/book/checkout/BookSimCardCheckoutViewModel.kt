/*
 * Drives the SIM card booking checkout screen. It reads the confirmation code, price information
 * and footnotes from the saved state, loads the customer, and combines them into a view state.
 * View actions arrive through handleEvent, which either starts the booking request or emits a
 * one-shot navigation event. Results go to small handler classes in this package, which write back
 * into this model's customer, errors and navigationEvents LiveData. Rx subscriptions live in one
 * composite that is cleared with the model, while the customer load runs in viewModelScope.
 */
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
import obfuscated.Footnote
import obfuscated.SingleEventLiveData
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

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
     * Fallback text that the handlers post to errors whenever they have no more specific message.
     */
    val errorMessage = resources.getString(R.string.error_generic_msg)

    /**
     * Holds the booking and price-list subscriptions so onCleared can unsubscribe them and their
     * handlers stop writing to this model.
     */
    val compositeDisposable = CompositeSubscription()

    /**
     * The confirmation code is a required navigation argument; if it is missing, the !! throws and
     * the model cannot be created.
     */
    val confirmationCode = savedStateHandle.get<String>("argument book simcard checkout confirmation code")!!
    /**
     * Generated once per model instance, so repeated booking attempts and the success tracking all
     * share the same order id.
     */
    val orderId: String = UUID.randomUUID().toString()
    val priceInfo =
        savedStateHandle.getLiveData<BookableSimCardPriceInformation?>("argument book simcard checkout price info", null)
    val footNotes =
        savedStateHandle.getLiveData<List<Footnote>>("argument book simcard checkout footnotes", emptyList())

    val customer = MutableLiveData<Customer>()

    /**
     * Missing price fields become empty strings, except originalPrice, which stays null; with
     * priceInfo null and no footnotes, every price is empty and both links are hidden.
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
            showFootNotes = !footNotes.isNullOrEmpty(),
            showPriceListLink = !priceListUrl.isNullOrEmpty()
        )
    }

    val navigationEvents = SingleEventLiveData<UiEvent>()

    val errors = SingleEventLiveData<String>()

    /**
     * Unsubscribes pending booking and download work; viewModelScope cancels the customer
     * coroutine on its own.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }

    /** Loads the customer for the delivery address; see [CustomerObserver], [CustomerErrorHandler]. */
    fun observeCustomer() {
        // A failure while fetching or storing the customer is caught and reported as the generic
        // error instead of ending the coroutine with an exception.
        viewModelScope.launch {
            try {
                CustomerObserver(this@BookSimCardCheckoutViewModel)(customerRepository.fetchCustomerMaxAge())
            } catch (error: Exception) {
                CustomerErrorHandler(this@BookSimCardCheckoutViewModel)(error)
            }
        }
    }

    /** Downloads the price list and opens or shares it. */
    fun openPriceList(url: String) {
        compositeDisposable.add(
            downloadAndShowFileModel.downloadFromUrl(URL(url), "multisim_preisliste.pdf").subscribe(
                { file ->
                    PriceListFileHandler(this)(file)
                    PriceListSuccessLogger(Unit)
                },
                { error -> PriceListErrorHandler(this)(error) }
            )
        )
    }

    /** The checkout view's actions: book, open the legal texts, the price list or the footnotes. */
    fun handleEvent(event: BookSimCardCheckoutEvent) {
        when (event) {
            // Starts the booking request with this model's order id, the stored customer id and
            // the confirmation code; results arrive on the main thread, where the handlers set
            // LiveData values directly.
            BookSimCardCheckoutEvent.BookingSuccess -> compositeDisposable.add(
                bookSimCardModel.bookSimCard(orderId, authModel.systemDataStore.getCustomerId(), confirmationCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> BookSimCardSuccessHandler(this)(response) },
                        { error -> BookSimCardErrorHandler(this)(error) }
                    )
            )
            BookSimCardCheckoutEvent.Retry -> navigationEvents.value = UiEvent.Retry
            BookSimCardCheckoutEvent.Close -> navigationEvents.value = UiEvent.Close
            BookSimCardCheckoutEvent.NavigateBack -> navigationEvents.value = UiEvent.NavigateBack
            // Emits nothing when there is no price info or no URL; an empty URL is still emitted.
            BookSimCardCheckoutEvent.OpenPriceList -> priceInfo.value?.priceListUrl?.let {
                navigationEvents.value = UiEvent.OpenPriceList(it)
            }
            BookSimCardCheckoutEvent.ShowFootNotes -> {
                // Example: footnotes (1, "A") and (no index, "B") give the first footnote's title
                // and the text "1 A<br/><br/>B"; an empty list yields two empty strings.
                val notes = footNotes.value.orEmpty()
                navigationEvents.value = UiEvent.ShowFootNotes(
                    footNotesTitle = notes.firstOrNull()?.title ?: "",
                    footNotesText = notes.joinToString("<br/><br/>") { "${it.indexNumber ?: ""} ${it.description ?: ""}".trim() }
                )
            }
        }
    }

    /**
     * One-shot signals for the screen; BookingSuccess is emitted by BookSimCardSuccessHandler and
     * the others by handleEvent.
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
