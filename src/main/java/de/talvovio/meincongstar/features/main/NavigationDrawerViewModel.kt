/*
 * Backs the navigation drawer with bindable state derived from the customer's current contract and
 * option count. The init block subscribes to two CustomerModel streams on the IO scheduler and
 * delivers results on the main thread, where bindContract and updateOptionsAvailable write the
 * fields. Both subscriptions sit in one CompositeSubscription that onCleared unsubscribes. The
 * alias getters return the same BindableField objects as the fields they name, so a write through
 * either name is seen through both. refreshLoadData starts a separate load whose outcome is only
 * logged.
 */
package de.talvovio.meincongstar.features.main

import android.content.res.Resources

import androidx.lifecycle.ViewModel

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import javax.inject.Inject
import de.talvovio.meincongstar.shared.database.Contract
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.Open

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

@Open
class NavigationDrawerViewModel @Inject constructor(
        resources: Resources,
        private val customerModel: CustomerModel) : ViewModel() {

    var subscriptions: CompositeSubscription

    val contractLoading: BindableField<Boolean?>
    val postPaid: BindableField<Boolean?>
    val prePaid: BindableField<Boolean?>
    val optionsAvailable: BindableField<Boolean?>
    /**
     * These two start as false, while the fields assigned in init use the no-argument
     * BindableField constructor.
     */
    val prolongationAvailable: BindableField<Boolean?> = BindableField(false)
    val devicePurchaseAvailable: BindableField<Boolean?> = BindableField(false)
    val serviceName: BindableField<String?>
    val phoneNumber: BindableField<String?>
    /**
     * Each alias hands back the very same field object, not a copy, so binding to contractNumber
     * observes every write to phoneNumber.
     */
    val contractNumber get() = phoneNumber
    val serviceDescription get() = serviceName
    val isLoading get() = contractLoading
    /**
     * Only bindContract sets these URLs, always together with the matching availability flag.
     */
    var prolongationUrl: String? = null
    var devicePurchaseUrl: String? = null
    val prolongTitle: String
    val devicePurchaseTitle: String

    override fun onCleared() {
        super.onCleared()
        subscriptions.unsubscribe()
        subscriptions = CompositeSubscription()
    }

    fun refreshCustomer() {
        customerModel.setUseCache(true)
    }

    fun bindContract(contract: Contract) {
        // A contract with no service yields a null serviceName. The type is compared against each
        // value separately, so a type that is neither post-paid nor pre-paid sets both flags to
        // false.
        serviceName.setValue(contract.service?.name)
        phoneNumber.setValue(contract.phoneNumber)
        postPaid.setValue(contract.type == ContractType.POST_PAID)
        prePaid.setValue(contract.type == ContractType.PRE_PAID)

        // With links present, a flag is true only for a non-empty URL, so an empty prolongationUrl
        // still hides that entry. Without links, both URLs are reset to null so values from a
        // previously bound contract do not linger.
        contract.links?.let {
            prolongationUrl = it.prolongationUrl
            devicePurchaseUrl = it.devicePurchaseUrl
            prolongationAvailable.setValue(!prolongationUrl.isNullOrEmpty())
            devicePurchaseAvailable.setValue(!devicePurchaseUrl.isNullOrEmpty())
        } ?: run {
            prolongationUrl = null
            devicePurchaseUrl = null
            prolongationAvailable.setValue(false)
            devicePurchaseAvailable.setValue(false)
        }
    }

    private fun updateOptionsAvailable(count: Int) {
        // A count of 3 gives true, and 0 or any negative count gives false. Upstream
        // distinctUntilChanged means this runs only when the count differs from the last one.
        optionsAvailable.setValue(count > 0)
    }

    fun refreshLoadData() {
        // Success and failure are only logged, and this method writes no field itself.
        customerModel.loadWithCacheAge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Timber.i("load call completed") }) { throwable: Throwable -> Timber.w(throwable, "could not get load data") }
    }

    init {
        subscriptions = CompositeSubscription()
        contractLoading = BindableField()
        postPaid = BindableField()
        prePaid = BindableField()
        optionsAvailable = BindableField()
        serviceName = BindableField()
        phoneNumber = BindableField()
        prolongTitle = resources.getString(R.string.prolong_contract_title)
        devicePurchaseTitle = resources.getString(R.string.device_purchase_title)
        // An error reaching either subscriber is logged and ends that stream, so later emissions
        // are not bound.
        subscriptions.add(customerModel.contractObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ contract -> this.bindContract(contract) }
                ) { e -> Timber.e(e, "Couldn't get contract from model") })
        subscriptions.add(customerModel.optionCount.distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { integer: Int -> updateOptionsAvailable(integer) }
                ) { e -> Timber.e(e, "Couldn't get option count from model") })
    }
}
