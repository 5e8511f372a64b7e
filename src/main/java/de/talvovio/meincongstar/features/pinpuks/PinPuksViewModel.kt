/*
 * Holds the PinPuk screen state: a loading flag, the current contract, the list, and one-shot
 * navigation events for the activity. A load starts at construction and repeats on each
 * refreshPinPuks call. Every subscription goes into one CompositeSubscription, which onCleared
 * empties. Results arrive on the main thread, and failures become FINISH or SHOW_ERROR events.
 */
package de.talvovio.meincongstar.features.pinpuks

import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.features.contracts.ContractModel
import de.talvovio.meincongstar.features.oauth.ReauthenticationFailedException
import de.talvovio.meincongstar.features.pinpuks.mars.PinPuk
import javax.inject.Inject
import de.talvovio.meincongstar.shared.database.Contract
import de.talvovio.meincongstar.shared.util.BindableField
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

class PinPuksViewModel @Inject constructor(private val pinPuksModel: PinPuksModel,
                                                    contractModel: ContractModel) : ViewModel() {

    private val subscriptions: CompositeSubscription = CompositeSubscription()
    /**
     * It starts as true because init launches the first load at once.
     */
    val loading = BindableField<Boolean>(true)
    val contract = BindableField<Contract>()
    val pinPuks = BindableField<List<PinPuk>>()
    /**
     * These getters return the same fields under other names, so layouts using either name see
     * identical values.
     */
    val pinPukList get() = pinPuks
    val showDetails get() = loading
    val nextViewEvents = LiveEvent<NextViewAction>()

    init {
        refreshPinPuks()

        // Null contracts are dropped, so contract keeps the last non-null value it received.
        subscriptions.add(
                contractModel.observeContract()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter({ it != null })
                        .subscribe({ contract ->
                            this.contract.value = contract
                        }, { e -> Timber.e(e, "Can't get contract from model") }))
    }

    override fun onCleared() {
        subscriptions.clear()
        super.onCleared()
    }

    fun refreshPinPuks() {

        loading.value = true

        subscriptions.add(
                pinPuksModel.pinPuks
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter({ it != null })
                        .doOnTerminate {
                            // doOnTerminate runs after both success and error, and it sits after
                            // observeOn, so loading is reset on the main thread either way.
                            loading.value = false
                        }
                        .subscribe({ pinPuks ->
                            nextViewEvents.setValue(NextViewAction.HIDE_KEYBOARD)
                            this.pinPuks.value = pinPuks
                        }) { e -> handleError(e)})
    }

    private fun handleError(e: Throwable) {
        // A failed re-authentication closes the screen without a dialog. Every other error is
        // logged and offers retry.
        if (e is ReauthenticationFailedException) {
            // Re-authentication failed: just finish the current activity.
            nextViewEvents.setValue(NextViewAction.FINISH)
        } else {
            Timber.e(e, "PinPuk: Can't get pinPuk from model, after retry")
            nextViewEvents.setValue(NextViewAction.SHOW_ERROR)
        }
    }

    enum class NextViewAction {
        HIDE_KEYBOARD,
        SHOW_ERROR,
        FINISH
    }
}
