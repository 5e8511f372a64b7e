/*
 * Turns a winback deep link into one navigation event. openDeepLink reads the hotline and
 * contractId query parameters, loads the contract summaries and picks the one whose id matches
 * contractId. A matching contract flagged offerNewContract produces NavigateToWinback with the
 * formatted MSISDN, end date and hotline. It also stores a key for that MSISDN in the winback data
 * store. No contracts, no match, no flag or a failed load each post NoNavigation instead.
 */
package de.talvovio.meincongstar.features.winback

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.winback.WinBackRepository
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.util.bindToLiveData
import javax.inject.Inject
import obfuscated.DistinctMutableLiveData
import kotlinx.coroutines.GlobalScope
import obfuscated.Logger
import obfuscated.SchedulerProvider
import obfuscated.SingleEventLiveData
import rx.subscriptions.CompositeSubscription
import unnamed.coroutineToObservable

@HiltViewModel
class WinbackDeeplinkViewModel @Inject constructor(
    val contractSummariesRepository: ContractSummariesRepository,
    val winBackRepository: WinBackRepository,
    viewAndEventTracking: Tracking,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val disposables = CompositeSubscription()
    /**
     * The !! makes the saved-state entry required: the model cannot be created without
     * OriginalDeepLinkUri.
     */
    val originalDeepLinkUri = savedStateHandle.get<Uri>("OriginalDeepLinkUri")!!
    val navigationEvents = SingleEventLiveData<NavigationEvent>()
    val loadingState = DistinctMutableLiveData<Boolean>(false)

    fun openDeepLink() {
        Logger.d("Attempting to open winback deep link")
        // Drops any subscription from an earlier call, so an older load cannot post a second
        // event.
        disposables.clear()

        // Either parameter is null when it is absent from the link; a missing contractId then
        // matches no summary with a non-null id.
        val hotline = originalDeepLinkUri.getQueryParameter("hotline")
        val contractNumber = originalDeepLinkUri.getQueryParameter("contractId")
        // The later map step turns an empty contract list into an error, so it takes the same path
        // as a failed load and posts NoNavigation.
        disposables.add(
            coroutineToObservable({ contractSummariesRepository.getContractSummaries(0) }, GlobalScope)
                .observeOn(SchedulerProvider.get())
                .toSingle()
                .bindToLiveData(loadingState)
                .map { contracts ->
                    contracts.ifEmpty { throw NoSuchElementException() }
                }
                .subscribe({ contracts ->
                    Logger.d("Got contracts for opening winback deep link")
                    // Takes the first summary whose id equals contractId; if ids repeat, the
                    // earliest one wins.
                    val contractSummary = contracts.firstOrNull { it.id == contractNumber }
                    val endDateRequested = contractSummary?.endDate
                    contractSummary?.let { summary ->
                        if (summary.offerNewContract == true) {
                            // checkNotNull throws IllegalStateException when a flagged contract
                            // has no MSISDN.
                            val msisdn = checkNotNull(summary.msisdn)

                            // Remember the (hashed) MSISDN the winback offer is opened for
                            var msisdnKey = msisdn.areaCode + msisdn.number
                            val dataStore = winBackRepository.systemDataStore
                            val knownMsisdns = dataStore.winBackData.value
                            try {
                                // If the hasher throws, or returns null so that !! throws, the
                                // catch keeps the plain key; for example, area code 0170 and
                                // number 1234567 stay 01701234567.
                                msisdnKey = winBackRepository.hasher.hash(msisdnKey)!!
                            } catch (e: Exception) {
                                Logger.e(e, "Could not hash String: Returning string as plain text")
                            }
                            // Writes back the value read before hashing, extended by this key.
                            dataStore.winBackData.value = knownMsisdns + msisdnKey

                            val arguments = Bundle().apply {
                                // The format pattern places two positional values on either side
                                // of an em dash.
                                putString(
                                    "extra msisdn",
                                    msisdn.format("%1\$s \u2014 %2\$s")
                                )
                                // endDate may be null, and then the key is stored with a null
                                // value.
                                putSerializable(
                                    "extra end date requested",
                                    endDateRequested
                                )
                                putString("extra hotline number", hotline)
                            }

                            navigationEvents.postEvent(
                                NavigationEvent.NavigateToWinback(
                                    arguments
                                )
                            )
                        } else {
                            navigationEvents.postEvent(
                                NavigationEvent.NoNavigation
                            )
                        }
                    } ?: run {
                        navigationEvents
                            .postEvent(NavigationEvent.NoNavigation)
                    }
                }, {
                    // Any error, including the empty list, falls back to NoNavigation so the
                    // screen still pops itself.
                    navigationEvents.postEvent(NavigationEvent.NoNavigation)
                })
        )
    }

    override fun onCleared() {
        // Unsubscribes a pending load when the model is destroyed, so no event is posted
        // afterwards.
        disposables.clear()
    }

    companion object {}

    /**
     * The screen pops itself for either subclass; only NavigateToWinback carries arguments for the
     * next destination.
     */
    sealed class NavigationEvent {
        data class NavigateToWinback(val arguments: Bundle) : NavigationEvent()

        object NoNavigation : NavigationEvent()
    }
}
