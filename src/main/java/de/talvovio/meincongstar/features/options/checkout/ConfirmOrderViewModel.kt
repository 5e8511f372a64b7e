/*
 * Backs the order confirmation screen: it reads the CheckoutData passed in through saved state and
 * derives what the screen shows, such as the title, the sorted entries and a partly bold option
 * change text. Two checkbox fields must both be true before submit() sends the order through
 * checkoutModel on the io scheduler. Results come back on the main thread. A true result moves on
 * to placeOrder(), which forces a customer reload and allows one retry. exitStrategy and the
 * LiveEvents tell the view how to leave the screen at each stage.
 */
package de.talvovio.meincongstar.features.options.checkout

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.hadilq.liveevent.LiveEvent

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.contracts.ContractModel
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.main.mars.ServicePresentation
import javax.inject.Inject
import de.talvovio.meincongstar.shared.util.BindableField

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers

class ConfirmOrderViewModel @Inject constructor(
    private val resources: Resources,
    private val checkoutModel: CheckoutModel,
    private val customerModel: CustomerModel,
    contractModel: ContractModel,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    enum class ExitStrategy {
        GO_BACK,
        STAY,
        RELOAD
    }

    /**
     * Throws at construction if the saved state has no "checkoutData" entry, so the caller must
     * always supply it.
     */
    val checkoutData: CheckoutData = savedStateHandle["checkoutData"]!!

    /**
     * Starts as GO_BACK, switches to STAY while a request runs, to RELOAD after a reload completes
     * or its retry fails, and back to GO_BACK when the order fails.
     */
    var exitStrategy = ExitStrategy.GO_BACK
        private set

    val loading = BindableField(false)

    val mixerPresentation = checkoutData.servicePresentation
    val title: String =
        resources.getString(if (mixerPresentation == ServicePresentation.CLASSIC) R.string.classic_confirm_title else R.string.mixer_confirm_title)
    val isPrePaid = contractModel.contract?.type == ContractType.PRE_PAID
    val isPostPaidMixer = mixerPresentation == ServicePresentation.POST_PAID_MIXER
    val price = checkoutData.totalPrice

    /**
     * String resource with the prepaid account info matching the presentation.
     */
    val accountInfoResId = when (mixerPresentation == ServicePresentation.CLASSIC) {
        true -> R.string.prepaid_classic_account_info
        false -> R.string.prepaid_mixer_account_info
    }

    /**
     * A list of checkout entries for display.
     */
    val entries = checkoutData.checkoutEntries.keys
        .sortedBy { it.sortOrder }
        .map { checkoutData.checkoutEntries[it] ?: CheckoutEntry() }

    /**
     * Keeps only entries with a non-empty replaced option name, in the same sorted order as
     * entries.
     */
    private val optionNames = entries
        .filter { it.replacedOptionName.isNullOrEmpty().not() }
        .map { it.replacedOptionName ?: "" }

    val showChangeInfo =
        mixerPresentation == ServicePresentation.CLASSIC && optionNames.isNotEmpty()

    /**
     * For each name, bolds the text before the name and the text after it, but leaves the name and
     * one character on each side regular. For example, with infoText "Replace X now" and start 0,
     * the name is at index 8, so the spans are 0..7 ("Replace") and 10..13 ("now").
     */
    val optionChangeInfo: Spannable = SpannableStringBuilder().also {
        optionNames.forEach { oName ->
            // Bold the text around the option name.
            val infoText = resources.getString(R.string.confirm_option_change_info_text, oName)
            val start = it.length
            it.append(infoText)
            it.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + infoText.indexOf(oName) - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.setSpan(
                StyleSpan(Typeface.BOLD),
                start + infoText.indexOf(oName) + oName.length + 1,
                start + infoText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Only a failed validation in submit() sets this to true, and that switches on the hints for
     * unchecked boxes.
     */
    private val showValidationError = BindableField(false)
    val termsAccepted = BindableField(false)
    val privacyAccepted = BindableField(false)

    /**
     * A livedata that can be bound to a hint and is visible if the terms field is not valid.
     */
    val termsHint = termsAccepted.createHintLiveData()
    val privacyHint = privacyAccepted.createHintLiveData()

    val navigateEvent = LiveEvent<Boolean>()
    val reloadEvent = LiveEvent<Boolean>()
    val errorEvent = LiveEvent<Boolean>()
    val loadingEvent = LiveEvent<Boolean>()
    val processingEvent = LiveEvent<Boolean>()
    val finishEvent = LiveEvent<Boolean>()

    /**
     * Read-only aliases that expose the same fields under the names the layout binds to.
     */
    val toolbarTitle get() = title
    val totalPrice get() = price
    val priceDiscountInfo get() = accountInfoResId
    val isShowPriceContainer get() = isPostPaidMixer
    val isShowDiscountInfo get() = isPrePaid
    val isShowPriceInfo get() = showChangeInfo
    val termsChecked get() = termsAccepted
    val optinChecked get() = privacyAccepted
    val termsLabelVisible get() = termsHint
    val optinLabelVisible get() = privacyHint
    val layoutState get() = loading

    private fun applyExitStrategy(strategy: ExitStrategy) {
        exitStrategy = strategy
        loading.value = false
    }

    /**
     * The hint is true only while the validation error is shown and the field is unchecked, and it
     * updates when either one changes. For example, after a rejected submit with terms unchecked,
     * termsHint becomes true, and checking terms turns it back to false.
     */
    private fun BindableField<Boolean>.createHintLiveData(): MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(showValidationError) {
                this.value = it && !(this@createHintLiveData.value ?: false)
            }
            addSource(this@createHintLiveData) {
                this.value = !it && (showValidationError.value ?: false)
            }
        }

    private fun startLoading() {
        loading.value = true
        exitStrategy = ExitStrategy.STAY
    }

    /**
     * A null checkbox value counts as not accepted.
     */
    fun isValid() = termsAccepted.value == true && privacyAccepted.value == true

    fun submit() {
        if (isValid()) {
            startLoading()
            exitStrategy = ExitStrategy.STAY
            // A null result calls neither branch, so loading stays on; any error ends as a failed
            // order.
            checkoutModel.submitOrder(checkoutData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ conditionsDQA ->
                    if (conditionsDQA == true) {
                        placeOrder()
                    } else if (conditionsDQA == false) {
                        onOrderFailed()
                    }
                }) {
                    onOrderFailed()
                }
        } else {
            showValidationError.value = true
        }
    }

    fun onCancelClick() = submit()

    /**
     * Ends loading with the GO_BACK strategy and signals the view to finish.
     */
    fun onOrderFailed() {
        applyExitStrategy(ExitStrategy.GO_BACK)
        loadingEvent.value = false
        finishEvent.value = true
    }

    /**
     * Emits the loading and processing events before the customer data reload starts.
     */
    fun placeOrder() {
        loadingEvent.value = true
        processingEvent.value = true
        // On a failed reload, try once more with the retry error handler.
        performOrder { performOrder(createRetryErrorHandler()) }
    }

    /**
     * On completion the strategy is set to RELOAD and reloadEvent fires. Any error goes to the
     * given handler, which in placeOrder() starts a second attempt whose own error reaches the
     * retry handler.
     */
    fun performOrder(errorHandler: (Throwable) -> Unit) {
        startLoading()
        customerModel.forceLoad()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Action0 {
                applyExitStrategy(ExitStrategy.RELOAD)

                reloadEvent.value = true
            }, Action1(errorHandler))
    }

    /**
     * Stops loading with the RELOAD strategy, so the view reloads even though fetching the new
     * data failed.
     */
    fun createRetryErrorHandler(): (Throwable) -> Unit {
        return {
            applyExitStrategy(ExitStrategy.RELOAD)
            // Error occured while forcing the new data.
            errorEvent.value = true
        }
    }
}
