/*
 * Drives the top-up confirmation screen. It reads the amount, the initial-top-up flag and an
 * optional new bank account from the saved state. The constructor tracks the view and subscribes
 * to CustomerModel streams that fill the customer, phone number and bank account fields. There are
 * two top-up paths. performTopUp reports through the one-shot nextViewActions event, and
 * retryTopUp can replay it. topUp reports through the nextViewAction and showDialog state flows
 * and blocks back navigation while it runs. Both paths map the amount string to a TopUpAmountType
 * and choose a regular or an initial top-up, and after an initial top-up they refresh customer
 * data with reloadData.
 */
package de.talvovio.meincongstar.features.topup.confirm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.hadilq.liveevent.LiveEvent

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.topup.TopUpModel
import de.talvovio.meincongstar.features.topup.mars.TopUpAmountType
import javax.inject.Inject
import de.talvovio.meincongstar.shared.database.BankAccount
import de.talvovio.meincongstar.shared.database.Customer
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.TrackedViews
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.negate

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Needs the amount to top up via the saved state key "TopUpAmount" on startup.
 */
class TopUpConfirmViewModel @Inject constructor(
    activity: Context,
    private val topUpModel: TopUpModel,
    private val viewAndEventTracking: ViewAndEventTracking,
    private val customerModel: CustomerModel,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing key gives an empty string, which selects the header without an amount below.
     */
    val amount: String =
        savedStateHandle.get<String>("TopUpAmount") ?: ""

    /**
     * Null means no account was handed over; the init block then fills bankAccount from the
     * customer model instead.
     */
    private val newBankAccount: BankAccount? =
        savedStateHandle.get("IntentNewBankAccount")

    /**
     * Defaults to false, so the regular top-up path and CHARGE_ORDER view tracking apply unless
     * the key is set.
     */
    private val isInitialTopUp: Boolean = savedStateHandle.get<Boolean>("IntentIsInitialTopUp") ?: false
    private val hasNewBankAccount: Boolean = newBankAccount != null

    /**
     * The amount is passed as the format argument, so an amount of "15" is inserted into the
     * topup_confirm_header text.
     */
    val header: String = if (amount.isEmpty()) {
        activity.getString(R.string.topup_confirm_header_without_balance)
    } else {
        activity.getString(R.string.topup_confirm_header, amount)
    }

    val customer = BindableField<Customer>()

    val phoneNumber = BindableField<String>()

    val loading = BindableField(false)
    val loadingState: LiveData<Boolean> = loading.negate()

    val topUpInProgress = BindableField(false)

    val bankAccount = BindableField(newBankAccount)

    val initialTopUpFlag = BindableField(isInitialTopUp)

    val nextViewActions = LiveEvent<NextViewActions>()

    /**
     * Holds the mapped operation so retryTopUp can subscribe to it again. It stays null until
     * performTopUp has mapped a known amount.
     */
    private var pendingTopUp: Observable<Void>? = null

    private val subscriptions = CompositeSubscription()

    init {
        // Right after construction this flag still holds isInitialTopUp, which picks the tracked
        // view.
        if (initialTopUpFlag.value == true) {
            viewAndEventTracking.trackView(activity as? BaseActivity, TrackedViews.BANK_ACCOUNT_DATA_VIEW)
        } else {
            viewAndEventTracking.trackView(activity as? BaseActivity, TrackedViews.CHARGE_ORDER)
        }

        // The filter drops null emissions, so a model without an account never overwrites the
        // field with null.
        if (newBankAccount == null) {
            // update the bank account if there is none set
            subscriptions.add(customerModel.bankAccountObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it != null }
                .subscribe(
                    { bankAccount.value = it },
                    { Timber.e(it, "Couldn't get bank account from model") }
                ))
        }

        // Each model stream is subscribed on the io scheduler and delivered on the main thread,
        // where the bindable fields are set.
        subscriptions.add(customerModel.customerObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { customer.value = it },
                { Timber.e(it, "Couldn't get customer from model") }
            ))

        // Only the phone number is taken from each emitted contract.
        subscriptions.add(customerModel.contractObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { phoneNumber.value = it.phoneNumber },
                { Timber.e(it, "Couldn't get phone number from model") }
            ))
    }

    override fun onCleared() {
        // Clearing unsubscribes the model streams added in init. The top-up and reload
        // subscriptions are not in this set.
        subscriptions.clear()
        super.onCleared()
    }

    /**
     * This is the failure path of performTopUp and retryTopUp. It records a failed tap, ends
     * loading and asks the view to offer a retry, while topUpInProgress stays true.
     */
    private fun showTopUpError(e: Throwable) {
        Timber.w(e, "Topup failed")
        trackTopUpTap(false)
        loading.value = false
        nextViewActions.value = NextViewActions.SHOW_RETRY_TOP_UP_POPUP
    }

    /**
     * For an initial top-up, success is reported only after reloadData(false) finishes, so the
     * screen sees refreshed customer data. A regular top-up reports success at once.
     */
    private fun handleTopUpResult(performedInitialTopUp: Boolean?) {
        trackTopUpTap(true)
        if (performedInitialTopUp == true) {
            reloadData(false)
        } else {
            showTopUpSuccess()
        }
    }

    /**
     * Initial top-ups always use one event. Otherwise the event depends on the amount: an amount
     * that maps to THIRTY sends tapChargeOrder30 with the success value. Other types, or amounts
     * that map to null, track nothing.
     */
    private fun trackTopUpTap(success: Boolean) {
        if (initialTopUpFlag.value == true) {
            viewAndEventTracking.trackEventWithValue(TrackedEvents.tapInitChargeOrder, success)
        } else {
            when (TopUpAmountType.from(amount)) {
                TopUpAmountType.FIFTEEN -> {
                    viewAndEventTracking.trackEventWithValue(
                        TrackedEvents.tapChargeOrder15, success
                    )
                }
                TopUpAmountType.THIRTY -> {
                    viewAndEventTracking.trackEventWithValue(
                        TrackedEvents.tapChargeOrder30, success
                    )
                }
                TopUpAmountType.FIFTY -> {
                    viewAndEventTracking.trackEventWithValue(
                        TrackedEvents.tapChargeOrder50, success
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * LiveEvent delivers TOP_UP_SUCCEEDED to the observer once, after both progress flags are
     * cleared.
     */
    private fun showTopUpSuccess() {
        topUpInProgress.value = false
        loading.value = false
        nextViewActions.value = NextViewActions.TOP_UP_SUCCEEDED
    }

    /**
     * Loading is not reset here; reloadData's doAfterTerminate does that.
     */
    private fun showLoadError(e: Throwable) {
        Timber.e(e, "Refreshing load failed")
        nextViewActions.value = NextViewActions.SHOW_RETRY_LOAD_POPUP
    }

    /**
     * Performs the top up with the given amount.
     * Needs to be called explicitly to start the process.
     */
    fun performTopUp() {
        loading.value = true
        topUpInProgress.value = true

        // The branch order matters. A flag equal to false selects the regular top-up, and any
        // other value selects an initial top-up. An initial top-up with a handed-over account
        // sends its IBAN and BIC, and the !! calls throw if either is null.
        TopUpAmountType.from(amount)?.let { amount ->
            val topUpOperation: Observable<Void> = when {
                (initialTopUpFlag.value == false) -> {
                    topUpModel.performTopUp(amount)
                }
                hasNewBankAccount -> {
                    topUpModel.performInitialTopUp(
                        bankAccount.value?.iban!!,
                        bankAccount.value?.bic!!
                    )
                }
                else -> {
                    topUpModel.performInitialTopUp()
                }
            }

            // Only delivery is moved to the main thread. The stored observable is subscribed here
            // and again by retryTopUp.
            pendingTopUp = topUpOperation.observeOn(AndroidSchedulers.mainThread())
            pendingTopUp?.subscribe(
                { handleTopUpResult(initialTopUpFlag.value) },
                { showTopUpError(it) }
            )
        }
    }

    /**
     * Reload the data after the top up.
     * Needs to be called explicitly to start the process.
     *
     * @param silent if true neither success nor failure is reported
     */
    fun reloadData(silent: Boolean) {
        // Loading is set before the forced load and cleared by doAfterTerminate after success or
        // failure alike.
        loading.value = true

        customerModel
            .forceLoad()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { loading.value = false }
            .subscribe(
                {
                    // With silent set to true, neither success nor the retry popup is reported;
                    // topUp uses this mode.
                    if (!silent) {
                        showTopUpSuccess()
                    }
                },
                {
                    if (!silent) {
                        showLoadError(it)
                    }
                }
            )
    }

    fun retryTopUp() {
        loading.value = true
        // Re-subscribing runs the stored operation again with the same handlers as performTopUp.
        pendingTopUp?.subscribe(
            { handleTopUpResult(initialTopUpFlag.value) },
            { showTopUpError(it) }
        )
    }

    // Current-version members, used by TopUpConfirmScreen (route topup_confirm): the same top-up,
    // reported through flows that the screen resets to NONE once handled.

    val topUpAmount: String get() = amount

    val title: String get() = header

    val nextViewAction = MutableStateFlow(NextViewAction.NONE)

    /**
     * Holds NETWORK_ERROR after an IOException and GENERIC_ERROR after any other top-up failure.
     */
    val showDialog = MutableStateFlow(ShowDialog.NONE)

    /** True while a top-up runs, so the screen keeps back navigation from leaving it. */
    val backNavigationBlocked = MutableStateFlow(false)

    /**
     * Kept so onScreenDestroyed can cancel a running top-up.
     */
    private var topUpSubscription: Subscription? = null

    init {
        // No current screen loads the customer data read above (phone number, owner, bank account).
        customerModel.loadWithCacheAge().subscribe({}, { Timber.w(it, "could not get load data") })
    }

    // The current screens hand over this key ("IsInitialTopUp").
    private val isInitialTopUpArgument: Boolean =
        savedStateHandle.get<Boolean>("IsInitialTopUp") ?: isInitialTopUp

    fun topUp(amount: String) {
        // An amount that TopUpAmountType cannot map returns before any flag changes.
        val amountType = TopUpAmountType.from(amount) ?: return
        loading.value = true
        backNavigationBlocked.value = true
        val account = newBankAccount
        val topUpOperation = when {
            !isInitialTopUpArgument -> topUpModel.performTopUp(amountType)
            // This branch reads the saved-state account, not the bankAccount field that the model
            // fills. Both IBAN and BIC must be present, or the initial top-up runs without account
            // data.
            account?.iban != null && account.bic != null -> topUpModel.performInitialTopUp(account.iban!!, account.bic!!)
            else -> topUpModel.performInitialTopUp()
        }
        topUpSubscription = topUpOperation
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The reload below is silent and not awaited, so SUCCEED is emitted as soon as
                    // the top-up itself completes.
                    trackTopUpTap(true)
                    // As handleTopUpResult: an initial top-up stored the account, so the customer's data is reloaded.
                    if (isInitialTopUpArgument) reloadData(true)
                    loading.value = false
                    backNavigationBlocked.value = false
                    nextViewAction.value = NextViewAction.SUCCEED
                },
                { error ->
                    Timber.w(error, "Topup failed")
                    trackTopUpTap(false)
                    loading.value = false
                    backNavigationBlocked.value = false
                    // For example, a dropped connection that surfaces as an IOException shows
                    // NETWORK_ERROR, while a server rejection of another exception type shows
                    // GENERIC_ERROR.
                    showDialog.value = if (error is IOException) ShowDialog.NETWORK_ERROR else ShowDialog.GENERIC_ERROR
                }
            )
    }

    fun onScreenDestroyed() {
        // Unsubscribing stops delivery to the handlers, so the flows keep their last values.
        topUpSubscription?.unsubscribe()
    }

    /**
     * NONE is the resting value that the screen returns to after showing a dialog.
     */
    enum class ShowDialog {
        NONE,
        NETWORK_ERROR,
        GENERIC_ERROR
    }

    /**
     * Denotes the next actions the view has to handle.
     */
    enum class NextViewActions {
        TOP_UP_SUCCEEDED,
        SHOW_RETRY_TOP_UP_POPUP,
        SHOW_RETRY_LOAD_POPUP
    }

    /** The current screen's actions. */
    enum class NextViewAction {
        SUCCEED,
        NONE
    }
}
