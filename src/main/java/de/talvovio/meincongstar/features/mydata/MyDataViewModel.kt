/*
 * Backs the my-data screen with bindable flags derived from the customer and contract streams, and
 * turns button taps into one-shot navigation events. At construction it subscribes to both
 * streams, working on the io scheduler and delivering on the main thread. Each contract emission
 * either checks bills for prepaid contracts or clears the bills flag. All Rx subscriptions,
 * including the bills lookups, share one composite that is cancelled in onCleared. Click handlers
 * only set navigationEvent, and some track a tap first.
 */
package de.talvovio.meincongstar.features.mydata

import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.features.bills.BillsModel
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import de.talvovio.meincongstar.features.main.CustomerModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.util.BindableField
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

class MyDataViewModel @Inject constructor(
    private val customerModel: CustomerModel,
    private val viewAndEventTracking: ViewAndEventTracking,
    private val billsModel: BillsModel
) : ViewModel() {

    /**
     * Each value set here is delivered as a single event for the view to navigate on, so setting
     * the same destination twice fires twice.
     */
    val navigationEvent = LiveEvent<NavigationEvent>()
    val changeTariffAvailable = BindableField<Boolean>()

    /**
     * The layout's progress flag: the tariff change data loading that the screen copies into
     * [changeTariffAvailable].
     */
    fun getLoadingFlag(): BindableField<Boolean> = changeTariffAvailable
    val prolongationAvailable = BindableField<Boolean>()
    val devicePurchaseAvailable = BindableField<Boolean>()
    /**
     * Starts false and is set from bills only for prepaid contracts, so postpaid contracts never show bills.
     */
    val hasBills = BindableField(false)

    val contactDataLocked = BindableField<Boolean>()

    enum class NavigationEvent {
        CUSTOMER_DATA,
        MY_CONTRACT,
        CHANGE_TARIFF,
        PROLONG_CONTRACT,
        DEVICE_PURCHASE,
        BANK_ACCOUNT,
        PIN_PUK,
        CHANGE_PASSWORD,
        ACTIVATE_SIM_CARD,
        LEGI_PIN,
        EVN_PDF
    }

    /**
     * Declared var so onCleared can swap in a fresh composite after cancelling this one.
     */
    private var subscriptions = CompositeSubscription()

    init {
        // On error the failure is only logged, and contactDataLocked keeps whatever value it had,
        // null if nothing arrived yet.
        subscriptions.add(
            customerModel.customerObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ customer ->
                    contactDataLocked.value = customer.contactDataLocked
                }, { throwable ->
                    Timber.e(throwable, "Could not get customer data from CustomerModel")
                })
        )

        subscriptions.add(
            customerModel.contractObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ contract ->
                    prolongationAvailable.value = (contract.links?.prolongationUrl != null)
                    devicePurchaseAvailable.value = (contract.links?.devicePurchaseUrl != null)
                    // Only prepaid contracts check for bills
                    if (contract.type == ContractType.PRE_PAID) {
                        // Runs again on every contract emission, and each run adds another
                        // subscription to the shared composite.
                        refreshBills()
                    } else {
                        hasBills.value = false
                    }
                }, { throwable ->
                    Timber.e(throwable, "Could not get contract data from CustomerModel")
                })
        )
    }

    /**
     * hasBills becomes true when the list has at least one entry, so an empty list gives false.
     */
    private fun refreshBills() {
        subscriptions.add(
            billsModel.getBills()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bills ->
                    hasBills.value = bills.isNotEmpty()
                }, {
                    // A failed bills request is shown the same as having no bills.
                    hasBills.value = false
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // An RxJava 1 composite that has been unsubscribed cancels anything added later at once,
        // so it is replaced rather than reused.
        subscriptions.unsubscribe()
        subscriptions = CompositeSubscription()
    }

    fun onEvnClicked() {
        navigationEvent.value = NavigationEvent.EVN_PDF
    }

    fun onChangeTariffClicked() {
        viewAndEventTracking.trackEvent(TrackedEvents.tapUserDataChangeTariff)
        navigationEvent.value = NavigationEvent.CHANGE_TARIFF
    }

    fun onCustomerDataClicked() {
        // The tracked value is true only when contactDataLocked is explicitly false, while null or
        // true both track false.
        viewAndEventTracking.trackEventWithValue(TrackedEvents.tapUserDataDetails, contactDataLocked.value == false)
        navigationEvent.value = NavigationEvent.CUSTOMER_DATA
    }

    fun onLegiPinClicked() {
        navigationEvent.value = NavigationEvent.LEGI_PIN
    }

    fun onMyContractClicked() {
        navigationEvent.value = NavigationEvent.MY_CONTRACT
    }

    fun onChangePasswordClicked() {
        navigationEvent.value = NavigationEvent.CHANGE_PASSWORD
    }

    fun onPinPukClicked() {
        navigationEvent.value = NavigationEvent.PIN_PUK
    }

    fun onActivateSimCardClicked() {
        navigationEvent.value = NavigationEvent.ACTIVATE_SIM_CARD
    }
}
