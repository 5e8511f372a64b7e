/*
 * Feeds the contract screen from CustomerModel. Its init block subscribes to the customer and
 * contract streams, runs them on the IO scheduler and writes the results on the main thread into
 * BindableFields that the layout binds. Each contract emission passes through bindContract, which
 * formats dates, builds the termination notice and copies the web links that the activity opens on
 * a navigation event. The subscriptions live until onCleared.
 */
package de.talvovio.meincongstar.features.mycontract

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

import androidx.lifecycle.ViewModel

import com.hadilq.liveevent.LiveEvent

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.main.CustomerModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.database.Contract
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.core.ui.injection.qualifiers.Date
import de.talvovio.meincongstar.shared.util.BindableField

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class MyContractViewModel @Inject constructor(
    context: Context,
    private val customerModel: CustomerModel,
    @Date private val dateTimeFormatter: DateTimeFormatter,
    viewAndEventTracking: ViewAndEventTracking
) : ViewModel() {

    // observables for UI state changes
    val customerNo = BindableField<String>()
    val contract = BindableField<Contract>()
    val productState = BindableField<String>()
    val earliestEndDate = BindableField<String>()
    val startDateService = BindableField<String>()
    val endDateRequested = BindableField<String>()
    val lastTerminationPeriodDate = BindableField<String>()

    private val subscriptions = CompositeSubscription()

    // event for UI navigation events
    val navigationEvents = LiveEvent<NavigationEvent>()

    /**
     * MyContractActivity maps each constant to a URL field and a headline.
     */
    enum class NavigationEvent {
        TERMINATE_CONTRACT,
        PROLONG_CONTRACT,
    }

    // observables for UI action changes
    val terminationUrl = BindableField<String?>()
    val prolongationUrl = BindableField<String?>()

    private fun bindContract(context: Context, contract: Contract?) {

        contract?.let {
            this.contract.value = it

            // productState must be non-null here. It is resolved to a string resource formatted
            // with an empty argument.
            productState.value = context.getString(it.productState!!.nameResId, "")

            // A null date leaves the field's earlier value unchanged; the same holds for the other
            // dates and for the links below.
            if(it.earliestEndDate != null){
                earliestEndDate.value = dateTimeFormatter.format(it.earliestEndDate)
            }

            if(it.startDateService != null){
                startDateService.value = dateTimeFormatter.format(it.startDateService)
            }

            if(it.endDateRequested != null){
                endDateRequested.value = dateTimeFormatter.format(it.endDateRequested)
            }

            if(it.lastTerminationPeriodDate != null){
                lastTerminationPeriodDate.value = buildTerminationDateText(context, it.lastTerminationPeriodDate!!)
            }

            // Both URLs are replaced together and either may become null, which the activity
            // treats as nothing to open.
            if(it.links != null){
                terminationUrl.value = it.links!!.terminationUrl
                prolongationUrl.value = it.links!!.prolongationUrl
            }

        }

    }

    private fun buildTerminationDateText(context: Context, date: LocalDate): String {
        val dateString = dateTimeFormatter.format(date)
        val text = context.getString(R.string.my_contract_last_termination_period_date_info_text, dateString)

        return SpannableStringBuilder().apply {
            append(text)
            // The resource text must contain the formatted date, otherwise indexOf returns -1 and
            // setSpan throws. For example, a 10-character date found at index 14 gives a bold span
            // from 14 to 24.
            val first = text.indexOf(dateString)
            val last = first + dateString.length
            setSpan(StyleSpan(Typeface.BOLD), first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.toString()
    }

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * the fields it writes to.
     */
    init {
        // Starts a load. Its own result is ignored, and failures are only logged.
        customerModel.loadWithCacheAge().subscribe({}, { Timber.w(it, "could not get load data") })

        subscriptions.add(customerModel.customerObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // A null customer clears the shown customer number.
            customerNo.value = it?.customerNo
        }, {
            Timber.e(it, "Could not get customer data from CustomerModel")
        }))

        // update the UI when the contract is updated in background
        subscriptions.add(customerModel.contractObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ contract ->
            bindContract(context, contract)
        }, {
            Timber.e(it, "Could not get contract data from ContractModel")
        }))

    }

    override fun onCleared() {
        // Unsubscribes both stream subscriptions, so no further emissions write into this
        // ViewModel.
        subscriptions.clear()
        super.onCleared()
    }

}
