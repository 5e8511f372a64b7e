/*
 * Checks whether the selected contract allows adding a SIM card, then fetches bookable SIM cards
 * and the customer in parallel. It folds these, together with error, loading and dialog flags,
 * into one UI state. refreshData writes the private state holders, uiState recombines them
 * whenever one changes, and onEvent maps UI events to navigation values or dialog-flag changes.
 * When the contract disallows cards or none are bookable, a deeplink-opened screen gets Closed;
 * otherwise an error dialog offers OnFinish (reload) or FriendZone.
 */
package de.talvovio.meincongstar.features.simcard.book.overview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.features.simcard.shared.SimCardModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import obfuscated.BookSimCardOverviewUiState
import obfuscated.BookableSimCard
import obfuscated.BookableSimCardPriceInformation
import de.talvovio.meincongstar.core.ui.components.DismissEvent
import obfuscated.Customer
import obfuscated.DialogButton
import obfuscated.FormattedPrice
import javax.inject.Inject
import obfuscated.Logger
import obfuscated.MsisdnUtils
import androidx.lifecycle.ViewModel
import obfuscated.stateOf

class BookSimCardOverviewViewModel @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val contractRepository: SelectedContractRepository,
    private val simCardModel: SimCardModel,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Stays null until a load returns at least one card; only the first card feeds price,
     * footnotes and the cached number.
     */
    private val simCards = stateOf<List<BookableSimCard>?>(null)
    private val customerData = stateOf<Customer?>(null)
    /**
     * Cleared at the start of each refreshData and set by showError; while non-null it wins as
     * dialogState and disables the book button.
     */
    private val errorState = stateOf<UiState.Error<BookSimCardOverviewEvent>?>(null)
    private val loading = stateOf(false)
    private val showDialog = stateOf(false)
    /**
     * Public navigation target, starting as Dismissed; onEvent and refreshData overwrite it.
     */
    val navigation = stateOf<BookOverviewEvent>(BookOverviewEvent.Dismissed)

    val uiState = combineStates(
        simCards,
        customerData,
        errorState,
        loading,
        showDialog
    ) { bookableSimCards, customer, error, _loading, _showDialog ->

        bookableSimCardNumber = bookableSimCards?.firstOrNull()?.simCardNumber ?: ""

        // Priority: error first, then loading progress, then Dismissed once cards and customer are
        // both present, else Hidden, as before the first load.
        val dialogState = if (error != null) {
            error
        } else if (_loading) {
            // Dismissing the progress dialog sends FriendZone, which sets navigation to Idle.
            UiState.Progress(
                showContent = true,
                dismissEvent = DismissEvent<BookSimCardOverviewEvent>(BookSimCardOverviewEvent.FriendZone)
            )
        } else if (bookableSimCards != null && customer != null) {
            UiState.Dismissed
        } else {
            UiState.Hidden
        }

        // Falls back to an empty FormattedPrice with no list URL, so the UI state always has price
        // information.
        val priceInformation = bookableSimCards?.firstOrNull()?.let {
            val price = MsisdnUtils.formatPrice(cost = it.price, timeUnit = it.priceDuration)
            BookableSimCardPriceInformation(
                formattedPrice = price,
                priceListUrl = it.priceListUrl
            ).also {
                Logger.info("priceInformation: $it")
            }
        } ?: BookableSimCardPriceInformation(
            formattedPrice = FormattedPrice(),
            priceListUrl = null
        )

        val footNotes = bookableSimCards?.firstOrNull()?.footNotes ?: listOf()

        // Builds a three-line address: name, then street and house number, then zip and city;
        // empty while no customer is loaded.
        val userName = customer?.let {
            "${it.firstName} ${it.lastName} \n" +
                    "${it.postalAddress.street} ${it.postalAddress.houseNumber}\n" +
                    "${it.postalAddress.zip} ${it.postalAddress.city}"
        } ?: ""

        // For example, with cards and customer loaded, no error and not loading, this is true; any
        // error or running load makes it false.
        val enableBookButton =
            error == null && _loading.not() && bookableSimCards != null && customer != null


        BookSimCardOverviewUiState(
            dialogState = dialogState,
            customerAddress = userName,
            priceInformation = priceInformation,
            footNotes = footNotes,
            showConfirmationDialog = _showDialog,
            enableConfirmButton = enableBookButton
        )
    }

    /**
     * Read once at construction, with a missing key counting as false; decides between closing the
     * screen and showing the error dialog.
     */
    private val openedByDeeplink: Boolean = savedStateHandle["opened by deeplink"] ?: false
    private var bookableSimCardNumber = ""

    fun onEvent(event: BookSimCardOverviewEvent) {
        when (event) {
            // Hides the confirmation dialog before moving on to the confirmation-code request.
            BookSimCardOverviewEvent.BookClick -> {
                showDialog.value = false
                navigation.value = BookOverviewEvent.SimCardRequestConfirmationCode
            }

            is BookSimCardOverviewEvent.OnConfirmationCodeResult -> {
                // Passes a snapshot of the current price information and footnotes along with the
                // non-null result.
                event.result?.let {
                    navigation.value = BookOverviewEvent.OnConfirmationCodeSuccess(
                        priceInfo = uiState.value.priceInformation,
                        footNotes = uiState.value.footNotes,
                        confirmationCodeResult = it
                    )
                }
            }

            BookSimCardOverviewEvent.FriendZone -> {
                navigation.value = BookOverviewEvent.Idle
            }

            BookSimCardOverviewEvent.OnDismiss -> {
                showDialog.value = false
                navigation.value = BookOverviewEvent.Loading
            }

            BookSimCardOverviewEvent.OnFinish -> {
                // The only event that reloads data.
                refreshData()
            }

            BookSimCardOverviewEvent.OnSetPermissionRetryClick -> {
                showDialog.value = true
            }

            BookSimCardOverviewEvent.OnRetry -> {
                showDialog.value = false
            }

            BookSimCardOverviewEvent.OnTrackingChange -> {
                // Passes the cached card number, which is empty if no card was loaded.
                navigation.value = BookOverviewEvent.ShowMultiSimDetails(
                    html = bookableSimCardNumber
                )
            }
        }
    }

    fun refreshData() {
        errorState.value = null

        // Runs the load with loading as its progress flag.
        actionWithProgress(loading) {
            coroutineScope {
                // The contract is checked before any card or customer fetch; returning from
                // coroutineScope skips both fetches.
                val selectedContract = contractRepository.getContract(3600)
                // A missing flag counts as "not allowed"
                val contractAllowsSimCard =
                    selectedContract.addSimCardAllowed ?: false

                if (!contractAllowsSimCard) {
                    if (openedByDeeplink) {
                        navigation.value = BookOverviewEvent.Closed
                        return@coroutineScope
                    } else {
                        showError()
                        return@coroutineScope
                    }
                }

                // Both fetches run concurrently; a failure in either cancels the other and
                // propagates out of coroutineScope.
                val bookableSimCards = async {
                    simCardModel.getBookableSimCards()
                }

                val customer = async {
                    customerRepository.fetchCustomerMaxAge()
                }

                val simCards = bookableSimCards.await()
                val cData = customer.await()

                // An empty list leaves simCards null, so the book button stays disabled.
                if (simCards.isEmpty()) {
                    if (openedByDeeplink) {
                        navigation.value = BookOverviewEvent.Closed
                    } else {
                        showError()
                    }
                } else {
                    // The qualifier is needed because the local val simCards shadows the property.
                    this@BookSimCardOverviewViewModel.simCards.value = simCards
                    customerData.value = cData
                }
            }
        }.apply {
            // A failed load is logged and turned into the same error dialog as a disallowed
            // contract.
            errorHandler = {
            Logger.error(it, "Error loading bookable sim cards and/or customer")
            showError()
            }
        }.launchIn(viewModelScope, false)
    }

    /**
     * The confirm button sends OnFinish, which reruns refreshData; cancel sends FriendZone, which
     * sets navigation to Idle.
     */
    fun showError() {
        errorState.value = UiState.Error(
            confirmButton = DialogButton(
                event = BookSimCardOverviewEvent.OnFinish
            ),
            cancelButton = DialogButton(
                event = BookSimCardOverviewEvent.FriendZone
            )
        )
    }
}
