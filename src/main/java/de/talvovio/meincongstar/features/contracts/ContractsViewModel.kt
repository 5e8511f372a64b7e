/*
 * Loads contract summaries for a contracts screen, splits them into administrable and other items,
 * and switches the active contract. loadContracts subscribes to the model's summary stream and
 * reports success or failure through contractsLoadedEvent, then starts a refresh unless saved
 * state says one already ran. refreshContractData clears the cache, asks the model to refresh and
 * keeps loading true until the refresh emits. selectContract wipes stored contract data, changes
 * the customer's contract, then reads the first emitted service and passes it to the caller's
 * callback. The load and select subscriptions are kept in fields so a repeated call or onCleared
 * cancels the earlier one.
 */
package de.talvovio.meincongstar.features.contracts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.features.contracts.mars.ContractSummary
import de.talvovio.meincongstar.features.main.CustomerModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.SystemDataStore
import de.talvovio.meincongstar.shared.database.Service
import de.talvovio.meincongstar.shared.database.WipeDataModel
import de.talvovio.meincongstar.core.ui.injection.qualifiers.Date
import de.talvovio.meincongstar.shared.util.BindableField
import org.threeten.bp.format.DateTimeFormatter
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import kotlinx.coroutines.launch

class ContractsViewModel @Inject constructor(
    private val contractModel: ContractModel,
    private val customerModel: CustomerModel,
    private val wipeDataModel: WipeDataModel,
    @Date private val dateFormatter: DateTimeFormatter,
    private val systemDataStore: SystemDataStore,
    private val savedStateHandle: SavedStateHandle,
    private val selectedContractRepository: SelectedContractRepository
) : ViewModel() {
    /**
     * Null until the first load without error, and still null if the response body is null; until
     * then both item getters return an empty list.
     */
    private var contractSummaries: List<ContractSummary>? = null

    private var loadSubscription: Subscription? = null
    private var selectSubscription: Subscription? = null

    /**
     * Receives true after a result without error, and false for a result carrying an error or for
     * a failure of the stream itself.
     */
    val contractsLoadedEvent = LiveEvent<Boolean>()

    val loading = BindableField(false)

    override fun onCleared() {
        super.onCleared()
        loadSubscription?.unsubscribe()
        selectSubscription?.unsubscribe()
    }

    /**
     * Builds a new item list on every call from the cached summaries.
     */
    fun getAdministrableContractItems() =
        contractSummaries?.filter { it.isAdministrable }
            ?.map { ContractItemViewModel(it, dateFormatter, systemDataStore) }
            ?: listOf()

    fun clearLastSelectedContractData() {
        wipeDataModel.clearContractData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                Timber.e(it, "could not clear contract data")
            }
            .doOnCompleted {
                Timber.d("data wiped")
            }
            .subscribe()
    }

    fun loadContracts() {
        loadSubscription?.unsubscribe()
        loadSubscription = contractModel.getContractSummaries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    // An error result leaves the previously loaded summaries in place.
                    it.error != null -> {
                        contractsLoadedEvent.value = false
                    }
                    else -> {
                        contractSummaries = it.response?.body()
                        contractsLoadedEvent.value = true
                    }
                }
            }, {
                contractsLoadedEvent.value = false
            })

        // Reload unless the saved state explicitly says no reload is needed
        if (savedStateHandle.get<Boolean>("SHOULD_RELOAD") != false) {
            // Storing false before refreshing means a view model recreated from this saved state
            // skips the refresh. On the first call the key is absent, so get returns null and the
            // refresh runs.
            savedStateHandle["SHOULD_RELOAD"] = false
            refreshContractData()
        }
    }

    fun getOtherContractItems() =
        contractSummaries?.filter { !it.isAdministrable }
            ?.map { ContractItemViewModel(it, dateFormatter, systemDataStore) }
            ?: listOf()

    /**
     * For example, if every summary has isAdministrable false, the administrable list is empty and
     * the only-not-administrable title is chosen.
     */
    fun getHeaderTitle() = if (getAdministrableContractItems().isEmpty())
        R.string.contracts_header_title_only_not_administrable_contracts
    else
        R.string.contracts_header_title_others

    fun refreshContractData() {
        loading.value = true
        // The cache is cleared before the refresh so the refresh does not start from cached
        // contract data.
        contractModel.clearContractCache()
        contractModel.refreshContracts()
            .subscribe { loading.value = false }
    }

    fun selectContract(contractId: String, callback: (Throwable?, Service?) -> Unit) {
        // If no summary matches the id, nothing happens and the callback is never invoked.
        val contract = contractSummaries?.firstOrNull { it.id == contractId }

        if (contract != null) {

            selectSubscription?.unsubscribe()
            // Shared by the closures below; it stays null if the service stream completes without
            // emitting, so the callback then gets two nulls.
            var selectedService: Service? = null
            loading.value = true
            selectSubscription =
                wipeDataModel.clearContractData()
                    .andThen(customerModel.changeContract(contract))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate {
                        // Resets loading on completion or error of the wipe and change steps,
                        // before the service lookup below has finished.
                        loading.value = false
                    }
                    .subscribe({
                        // the current screens' contract too (the older overview's prepaid balance), before the overview
                        // opens; loaded anew, as the current contract choice does (the cached one is the old contract's)
                        viewModelScope.launch {
                            // runCatching discards any failure of the repository calls, so the
                            // service lookup still runs.
                            runCatching { selectedContractRepository.selectContract(contractId); selectedContractRepository.getContract(0) }
                            customerModel
                                .serviceObservable
                                .first()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnCompleted {
                                    callback(null, selectedService)
                                }
                                .subscribe({
                                    selectedService = it
                                }, {
                                    callback(it, selectedService)
                                })
                        }
                    }, {
                        // The second handler receives the error, the first runs on completion.
                        callback(it, selectedService)
                    })
        }
    }

    fun getAdministrableTitle() =
        R.string.contracts_header_title_administrable
}
