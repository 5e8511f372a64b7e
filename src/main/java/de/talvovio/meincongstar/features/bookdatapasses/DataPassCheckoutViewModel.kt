/*
 * Drives the data pass checkout screen. On creation it reads the pass from saved state, splits its
 * price into display parts and logs a detail view. A booking call subscribes to the booking model.
 * Success clears the consumption HTTP cache, refreshes consumption and emits a success action. Any
 * failure is mapped through the booking error codes to a tracking reason and a next action. The
 * loading field wraps each attempt, and the single subscription is replaced on each attempt and
 * released when the ViewModel is cleared.
 */
package de.talvovio.meincongstar.features.bookdatapasses

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.bookdatapasses.mars.BookDataPassError
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.database.BulletItem
import de.talvovio.meincongstar.shared.database.DataPass
import de.talvovio.meincongstar.shared.database.WipeDataModel
import de.talvovio.meincongstar.shared.network.MarsError
import de.talvovio.meincongstar.shared.tracking.DataPassTracking
import de.talvovio.meincongstar.shared.tracking.FirebaseAnalyticsDataPassBookingErrorReason
import de.talvovio.meincongstar.shared.util.BindableField
import rx.Subscription
import java.math.BigDecimal

/**
 * Handles the checkout and booking progress for data passes
 */
class DataPassCheckoutViewModel @Inject constructor(
        private val bookDataPassModel: BookDataPassModel,
        private val wipeDataModel: WipeDataModel,
        private val dataConsumptionModel: DataConsumptionModel,
        private val dataPassTracking: DataPassTracking,
        private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Construction throws if saved state holds no value under this key, so the screen must be
     * opened with a pass.
     */
    val dataPass: DataPass = savedStateHandle.get<DataPass>("extra data pass")!!

    val titleResId = if (dataPass.isSpeedOn) R.string.book_datapass_title_speedon else R.string.book_datapass_title
    val title: String
    val priceIntegerPart: String
    val priceCents: String
    val currency: String
    val price get() = priceIntegerPart
    val tax get() = priceCents
    val priceWithTax get() = currency

    val bulletItems: List<DataPassBulletItemViewModel>

    val loading = BindableField(false)
    val isCheckoutLoading get() = loading

    private var subscription: Subscription? = null

    /**
     * Receives exactly one NextAction per finished booking attempt, set either by the success
     * callback or by handleError.
     */
    val nextActionEvent = LiveEvent<NextAction>()

    enum class NextAction {
        SHOW_SUCCESS_MESSAGE, // showing the success message
        SHOW_INFO_MESSAGE_ALREADY_ACTIVE_DATAPASS_PRESENT, // showing info to user that an active data pass is already present
        SHOW_INFO_MESSAGE_AMIDST_PRODUCT_CHANGE, // showing info to user that a product change is in progress
        SHOW_INSUFFICIENT_BALANCE_ERROR_MESSAGE, // showing info to user that the balance is insufficient
        SHOW_GENERAL_ERROR_MESSAGE // showing info to the user that anything has gone wrong
    }

    init {
        // Dividing with remainder by one separates whole units from the fraction, so an amount of
        // 3.05 yields 3 and 0.05.
        val priceDivideAndRemainder = BigDecimal.valueOf(dataPass.price.amount)
                .divideAndRemainder(BigDecimal.ONE)

        title = dataPass.title
        priceIntegerPart = priceDivideAndRemainder.first().toInt().toString()
        // The fraction is scaled to cents and left-padded, so 0.05 becomes 5 and then "05"; toInt
        // drops any digits beyond two decimals.
        priceCents = priceDivideAndRemainder.last().multiply(BigDecimal.valueOf(100)).toInt().toString().padStart(2, '0')
        currency = dataPass.price.currency
        bulletItems = dataPass.bullets.map { DataPassBulletItemViewModel(it) }

        dataPassTracking.logDetailView(dataPass)
    }

    override fun onCleared() {
        super.onCleared()
        subscription?.unsubscribe()
    }

    fun bookDataPass(context: Context) {
        dataPassTracking.logOrderTap(dataPass)

        // Cancels any earlier booking still in flight, so a stale result cannot reset loading or
        // emit a second NextAction.
        subscription?.unsubscribe()

        loading.value = true
        // Errors thrown while building the call, not just those delivered to the subscriber, go
        // through the same handleError path.
        try {
            subscription = bookDataPassModel
                    .bookDataPass(context, dataPass)
                    .subscribe({
                        loading.value = false

                        dataPassTracking.logOrderSuccessful(dataPass)

                        // wipe HTTP cache on data consumption to trigger update
                        wipeDataModel.clearHttpCache("/dataconsumption")
                        // Called only after the cache wipe described above, so the consumption
                        // refresh starts once the cached entries are cleared.
                        dataConsumptionModel.observeDataConsumption()

                        nextActionEvent.value = NextAction.SHOW_SUCCESS_MESSAGE
                    }, { throwable ->
                        handleError(throwable)
                    })
        } catch (t: Throwable) {
            handleError(t)
        }
    }

    fun onCheckoutClick(context: Context) = bookDataPass(context)

    /**
     * Returns null for codes without a matching entry, and handleError treats null like any
     * unlisted code.
     */
    private fun findErrorByCode(code: Int): BookDataPassError? {
        return BookDataPassError.values().firstOrNull { it.code == code }
    }

    /**
     * Each failure path resets loading first, then logs exactly one failure reason and emits
     * exactly one NextAction.
     */
    private fun handleError(throwable: Throwable) {
        loading.value = false
        if (throwable is MarsError) {
            val error = findErrorByCode(throwable.errorCode)

            val (reason, nextAction) = when (error) {
                BookDataPassError.INSUFFICIENT_BALANCE -> FirebaseAnalyticsDataPassBookingErrorReason.INSUFFICIENT_BALANCE to NextAction.SHOW_INSUFFICIENT_BALANCE_ERROR_MESSAGE
                BookDataPassError.ACTIVE_DATAPASS_ALREADY_PRESENT -> FirebaseAnalyticsDataPassBookingErrorReason.ALREADY_BOOKED to NextAction.SHOW_INFO_MESSAGE_ALREADY_ACTIVE_DATAPASS_PRESENT
                // A product change is tracked as technical, yet it still gets its own info message
                // instead of the general error.
                BookDataPassError.AMIDST_PRODUCT_CHANGE -> FirebaseAnalyticsDataPassBookingErrorReason.TECHNICAL to NextAction.SHOW_INFO_MESSAGE_AMIDST_PRODUCT_CHANGE
                else -> FirebaseAnalyticsDataPassBookingErrorReason.TECHNICAL to NextAction.SHOW_GENERAL_ERROR_MESSAGE
            }

            dataPassTracking.logOrderFailed(dataPass, reason)
            nextActionEvent.value = nextAction
        } else {
            // Any throwable that is not a MarsError maps to the technical reason and the general
            // message.
            dataPassTracking.logOrderFailed(dataPass, FirebaseAnalyticsDataPassBookingErrorReason.TECHNICAL)
            nextActionEvent.value = NextAction.SHOW_GENERAL_ERROR_MESSAGE
        }
    }

    val tracking: DataPassTracking
        get() = dataPassTracking

    class DataPassBulletItemViewModel(val bulletItem: BulletItem)
}
