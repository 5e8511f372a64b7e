/*
 * Loads bills from the repository, groups them by month into a map kept in SavedStateHandle, and
 * exposes that map together with a loading flag as one UI state. Loads and downloads share a
 * progress counter, so the UI shows progress while any of them runs, and failures reach the screen
 * as one-off NextAction events. Writing the map under "bills" is what drives uiState, because the
 * same key is read back as a StateFlow. A separate LiveData path, loadBills, serves the older
 * BillsActivity with a flat, newest-first list.
 */
package de.talvovio.meincongstar.features.bills

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.download.OpenOrShareFileException
import de.talvovio.meincongstar.core.network.mars.bills.BillType
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.actionWithProgressCounter
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.emitIn
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.bills.mars.Bill
import java.util.TreeMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import obfuscated.BillItem
import obfuscated.BillListItem
import obfuscated.BillsUiState
import obfuscated.DateFormatter
import obfuscated.Invoice
import obfuscated.ItemizedStatement
import de.talvovio.meincongstar.shared.network.MobileConnection
import obfuscated.MonthKeyComparator
import javax.inject.Inject

class BillsViewModel @Inject constructor(
    private val mobileConnection: MobileConnection,
    private val billsRepository: BillsRepository,
    val viewAndEventTracking: Tracking,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The flow has no replay, so an event emitted while nothing is collecting is dropped.
     */
    val events: MutableSharedFlow<NextAction> = MutableSharedFlow()

    /**
     * Loading is derived as count > 0, so a fetch and a download that overlap keep progress
     * visible; for example, a count of 2 that drops to 1 still shows progress.
     */
    private val progressCounter: MutableStateFlow<Int> = MutableStateFlow(0)
    private val loading: StateFlow<Boolean> = progressCounter.mapState { it > 0 }

    /**
     * The value is kept in SavedStateHandle, so it is restored with the saved state and starts as
     * an empty map before the first fetch.
     */
    private val bills: StateFlow<Map<String, List<BillListItem>>> =
        savedStateHandle.getStateFlow<Map<String, List<BillListItem>>>("bills", emptyMap())

    /**
     * Only the presence of the extra is checked, not its value.
     */
    val titleRes: Int =
        if (savedStateHandle.contains("intent_extra_bills_title")) R.string.bills_itemized_statements_title else R.string.bills_title


    /**
     * The empty flag needs both an empty map and no load running. On first launch, an empty map
     * while loading shows progress without the empty message, which appears only once loading ends
     * with no bills.
     */
    val uiState: StateFlow<BillsUiState> = combineStates(
        bills,
        loading
    ) { bills, loading ->
        BillsUiState(
            if (loading) {
                UiState.Progress<BillsUiEvent>()
            } else {
                UiState.Dismissed
            },
            bills,
            bills.isEmpty() && !loading,
            titleRes
        )
    }

    /**
     * The last path segment follows titleRes: "einzelverbindungsnachweise" in itemized-statement
     * mode, otherwise "rechnungen".
     */
    fun statementPaths(): List<String> {
        return if (titleRes == R.string.bills_itemized_statements_title) listOf(
            "vertrag",
            "rechnungen-und-evn",
            "einzelverbindungsnachweise"
        ) else listOf("vertrag", "rechnungen-und-evn", "rechnungen")
    }

    /**
     * When offline, nothing is loaded and only the no-connection toast is emitted.
     */
    fun fetchData() {
        if (mobileConnection.isOnline.value) {
            actionWithProgressCounter(progressCounter) {
                val bills = billsRepository.getBills()
                // invert sorting, so we have the newest bills first
                val sortedBills = bills.sortedDescending()
                // distinct keeps first appearances, so the months stay in the same newest-first
                // order as sortedBills.
                val billMonths = sortedBills.map { bill ->
                    bill.yearMonth
                }.distinct()
                val monthEntries = billMonths.map { date ->
                    val itemDate = date.format(DateFormatter.itemDateFormatter)
                    val monthName = date.format(DateFormatter.monthNameFormatter)
                    val monthBills = sortedBills.filter { bill -> bill.yearMonth == date }
                    // Only the first itemized statement and the first monthly invoice of a month
                    // are kept; any further bills of those types in that month do not appear in
                    // the list.
                    val itemizedStatement = monthBills.firstOrNull { bill ->
                        bill.type == BillType.ITEMIZED_STATEMENT
                    }?.let {
                        ItemizedStatement(it.id, it.title, it.subtitle, itemDate)
                    }
                    val monthlyInvoice = monthBills.firstOrNull { bill ->
                        bill.type == BillType.MONTHLY_INVOICE
                    }?.let {
                        Invoice(it.id, it.title, it.subtitle, it.amount, itemDate, it.type)
                    }
                    // monthly invoice and itemized statement of a month share one list item
                    val monthItems = if (monthlyInvoice == null && itemizedStatement == null) {
                        emptyList()
                    } else {
                        listOf(BillListItem(date, monthlyInvoice, itemizedStatement))
                    }
                    // Each one-time or total invoice becomes its own item after the combined one,
                    // always without an itemized statement.
                    Pair(
                        monthName,
                        monthItems + monthBills.filter { bill ->
                            listOf(BillType.ONE_TIME_INVOICE, BillType.TOTAL_INVOICE).contains(bill.type)
                        }.map {
                            BillListItem(
                                date,
                                Invoice(it.id, it.title, it.subtitle, it.amount, itemDate, it.type),
                                null
                            )
                        }
                    )
                }
                // months with the same name are merged into one entry
                val unsortedMap = LinkedHashMap<String, List<BillListItem>>()
                // Because monthEntries is newest first, when two months format to the same name
                // the newer month's items come first under the shared key.
                for ((monthName, items) in monthEntries) {
                    unsortedMap[monthName] = (unsortedMap[monthName] ?: emptyList()) + items
                }
                // The final key order comes from MonthKeyComparator, not insertion order; the
                // LinkedHashMap only fixes the item order within each key. Keys the comparator
                // rates equal collapse into one TreeMap entry.
                val customBillMap = TreeMap<String, List<BillListItem>>(MonthKeyComparator()).apply {
                    putAll(unsortedMap)
                }
                // Storing the map here updates the bills flow and through it uiState; it is the
                // only write of the grouped map.
                savedStateHandle["bills"] = customBillMap
            }.apply {
                // Any failure shows the generic bills error, and the previously stored map stays
                // as it was because the write is the block's last step.
                errorHandler = {
                    events.emit(NextAction.ShowErrorToast(R.string.bills_error))
                }
            }.launchIn(viewModelScope, false)
        } else {
            // fetchData is not suspending, so the event is emitted from a coroutine in
            // viewModelScope.
            events.emitIn(
                viewModelScope,
                NextAction.ShowErrorToast(R.string.no_internet_connection)
            )
        }
    }

    /**
     * The download shares the same progress counter, so the list shows progress while a bill is
     * fetched and opened.
     */
    fun download(billItem: BillItem) {
        actionWithProgressCounter(progressCounter) {
            billsRepository.downloadAndShowBillsInformation(
                billItem.id,
                billItem.displayName
            )
        }.apply {
            errorHandler = { cause ->
                val nextAction = if (cause is OpenOrShareFileException) {
                    NextAction.ShowErrorToast(
                        R.string.error_no_suitable_application_for_opening_available,
                        listOf(".pdf")
                    )
                } else {
                    NextAction.ShowErrorToast(R.string.bills_error)
                }
                events.emitIn(viewModelScope, nextAction)
            }
        }.launchIn(viewModelScope, false)
    }

    /** Set when the older BillsActivity asks for bills while offline. */
    val noInternetConnection = MutableLiveData<Boolean>()

    /** The message the older BillsActivity shows when loading fails. */
    val errorMessage = MutableLiveData<Int>()

    /** The bills the older BillsActivity opens in BillPdfActivity. */
    val billsToOpen = MutableLiveData<ArrayList<Bill>>()

    /** The bills loaded for the older BillsActivity, newest first. */
    val loadedBills = MutableLiveData<List<Bill>>(emptyList())

    /**
     * Loads the bills for the older BillsActivity from the repository, keeping monthly invoices and
     * itemized statements as the older bills model does.
     */
    fun loadBills() {
        // When offline, only the flag is set; loadedBills and the progress counter are left
        // untouched.
        if (!mobileConnection.isOnline.value) {
            noInternetConnection.value = true
            return
        }
        actionWithProgressCounter(progressCounter) {
            // Only monthly invoices and itemized statements are kept, newest first. A missing
            // amount becomes 0.0, the date is formatted with DateFormatter.formatter, and
            // yearMonth is passed as its string form.
            loadedBills.value = billsRepository.getBills()
                .filter { it.type == BillType.MONTHLY_INVOICE || it.type == BillType.ITEMIZED_STATEMENT }
                .sortedDescending()
                .map {
                    Bill(
                        it.id,
                        it.number,
                        it.name,
                        it.date.format(DateFormatter.formatter),
                        it.yearMonth.toString(),
                        it.amount ?: 0.0,
                        it.type
                    )
                }
        }.apply {
            // On failure only errorMessage changes; loadedBills keeps its previous value, which is
            // an empty list if nothing has loaded yet.
            errorHandler = {
                errorMessage.value = R.string.bills_error
            }
        }.launchIn(viewModelScope, false)
    }

    companion object {}

    /**
     * Being sealed lets the screen's when cover every action without an else branch.
     */
    sealed class NextAction {
        /**
         * Signals the Screen, that there was an error and a toast shall we shown.
         */
        data class ShowErrorToast(
            @StringRes val textResId: Int,
            val arguments: List<Any> = emptyList()
        ) : BillsViewModel.NextAction()

        object NavigateBack : BillsViewModel.NextAction()
    }

}
