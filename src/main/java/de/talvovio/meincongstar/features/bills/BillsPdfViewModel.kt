/*
 * Displays bills passed in through saved state as PDF tabs. The sorted bill list determines the
 * tab titles, whether the tab bar is shown and the toolbar title. Selecting a tab downloads that
 * bill's document through the bills model, then publishes the file and one-shot view actions. Each
 * new download cancels the previous one.
 */
package de.talvovio.meincongstar.features.bills

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.android.material.tabs.TabLayout
import com.hadilq.liveevent.LiveEvent

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.bills.mars.Bill
import de.talvovio.meincongstar.core.network.mars.bills.BillType
import javax.inject.Inject
import de.talvovio.meincongstar.shared.network.MobileConnection
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.ui.misc.TabChangedAdapter
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.DateTimeUtils

import java.io.File

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class BillsPdfViewModel @Inject constructor(
    private val mobileConnection: MobileConnection,
    private val billsModel: BillsModel,
    private val viewAndEventTracking: ViewAndEventTracking,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * One-shot commands to the view, emitted through viewAction.
     */
    enum class NextViewAction {
        SHOW_NETWORK_ERROR,
        SHOW_ERROR,
        HIDE_OPTIONS_MENU,
        UPDATE_OPTIONS_MENU,
        SET_CHILDREN_CLICKABLE
    }

    /**
     * Holds the document download that is currently running.
     */
    private val composite = CompositeSubscription()

    override fun onCleared() {
        // Unsubscribes any pending download so its callbacks no longer write to these fields.
        composite.clear()
        super.onCleared()
    }

    val loading = BindableField(false)

    val viewAction = LiveEvent<NextViewAction>()

    /**
     * Null when saved state has no "bill" entry; sorting fixes the order that tabs and positions
     * share.
     */
    val bills =
        BindableField(savedStateHandle.get<ArrayList<Bill>>("bill")?.sortedBy { it.type })

    val pdfFile = BindableField<File?>()

    /**
     * True only for two or more bills.
     */
    val showTabLayout = bills.map { it.size > 1 }

    /**
     * Uses the period of the first bill after sorting.
     */
    val toolbarTitle = bills.map {
        DateTimeUtils.formatPeriodAsMonthYear(it[0].period)
    }

    /**
     * One title resource per bill, in the same order as bills, so a tab's position equals its
     * bill's index.
     */
    val tabs = bills.map {
        it.map { bill ->
            when (bill.type) {
                BillType.MONTHLY_INVOICE -> R.string.bills_show_pdf_bill_tab_title
                BillType.ITEMIZED_STATEMENT -> R.string.bills_show_pdf_evn_tab_title
                else -> R.string.bills_show_pdf_other_tab_title
            }
        }
    }

    /**
     * The tab position indexes bills directly; only the two known types are tracked.
     */
    fun createTabListener(): TabLayout.OnTabSelectedListener =
        TabChangedAdapter { tab ->
            bills.value?.get(tab.position)?.let { bill ->
                loadBillPdf(bill)
                when (bill.type) {
                    BillType.ITEMIZED_STATEMENT -> viewAndEventTracking.trackEvent(
                        TrackedEvents.tapEvn
                    )
                    BillType.MONTHLY_INVOICE -> viewAndEventTracking.trackEvent(
                        TrackedEvents.tapInvoice
                    )
                    else -> Timber.w("Could not track unknown bill type")
                }
            }
        }

    private fun loadBillPdf(bill: Bill) {
        loading.value = true
        viewAction.value = NextViewAction.SET_CHILDREN_CLICKABLE

        // Cancels the earlier download so a slower response for a previous tab cannot overwrite
        // the newly selected file.
        composite.clear()
        // The download runs on the io scheduler, and results arrive on the main thread where the
        // fields are set.
        composite.add(
            billsModel.getDocument(bill)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { file ->
                        pdfFile.value = file
                        loading.value = false
                        viewAction.value = NextViewAction.UPDATE_OPTIONS_MENU
                        viewAction.value = NextViewAction.SET_CHILDREN_CLICKABLE
                    },
                    {
                        loading.value = false
                        viewAction.value = NextViewAction.HIDE_OPTIONS_MENU

                        // Connectivity alone decides which error is shown; the failure itself is
                        // not inspected.
                        if (mobileConnection.isConnected()) {
                            viewAction.value = NextViewAction.SHOW_ERROR
                        } else {
                            viewAction.value = NextViewAction.SHOW_NETWORK_ERROR
                        }
                    }
                )
        )
    }
}
