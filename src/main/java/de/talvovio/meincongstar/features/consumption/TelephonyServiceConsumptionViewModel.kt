package de.talvovio.meincongstar.features.consumption

import android.app.Application
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.consumption.mars.ConsumptionResponse
import de.talvovio.meincongstar.shared.model.ResultWithMetadata
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.Clock
import de.talvovio.meincongstar.shared.util.StyledText
import de.talvovio.meincongstar.shared.util.combineLatest
import timber.log.Timber

/**
 * This ViewModel exposes state for a [TelephonyServiceConsumptionView] and manages subscriptions
 */
abstract class TelephonyServiceConsumptionViewModel(

        application: Application,

        private val consumptionModel: ConsumptionModel,

        protected val clock: Clock

) : ConsumptionViewModel(application) {

    /**
     * Whether the bar for this view can be displayed.
     */
    override val consumptionBarVisible: LiveData<Boolean> = combineLatest(percentage) { it != null }

    /**
     * Contains the text which displays additional information about the used data amount.
     *
     * It can or may contain the following information
     * - Renew date for data
     * - Price text in combination with a style
     */
    val headline = BindableField<CharSequence>()

    /**
     * The label which is related to the used amount of data
     */
    @get:StringRes
    abstract val unlimitedLabelRes: Int

    /**
     * The label which is related to the used amount of data in relation to the max limit
     */
    @get:StringRes
    abstract val limitLabelRes: Int

    /**
     * The label which is related to an amount without a max limit
     */
    @get:StringRes
    abstract val usageLabelRes: Int

    /**
     * Subscribes to the consumption model and applies every loaded result.
     */
    override fun subscribe() {
        // Added to subscriptions, so it ends in onCleared. Errors are only logged and leave the UI
        // state unchanged.
        subscriptions.add(

                consumptionModel.dataAsObservable.subscribe(

                        { resultWithMetadata -> applyResult(resultWithMetadata!!) },

                        { e -> Timber.e(e, "Consumption couldn't be load") }
                )
        )
    }

    /**
     * New data reaches the view through the subscription started in subscribe, not through a
     * return value.
     */
    override fun refresh() {
        consumptionModel.refresh()
    }

    /**
     * Will make sure that the UI states of the view will be updated as soon as new
     * data has been loaded.
     */
    private fun applyResult(resultWithMetadata: ResultWithMetadata<ConsumptionResponse>) {

        // reset states before possibly setting new values
        resetState()

        // A null response leaves everything reset and fires no loadedEvent.
        val result = resultWithMetadata.response

        if (result != null) {

            // Show error message if we could not refresh the model but already load before
            if (resultWithMetadata.stale) {
                errorMessage.value = resources.getString(R.string.consumption_refresh_failed)
            } else {
                errorMessage.value = null
            }

            // This runs before loadedEvent, so the bar redraws with the values the subclass just
            // set.
            onResultApplied(resultWithMetadata)

            loadedEvent.value = true
        }
    }

    /**
     * May be called when the result has been applied.
     */
    protected abstract fun onResultApplied(result: ResultWithMetadata<ConsumptionResponse>?)

    /**
     * Updates the UI state to describe the amount which was used.
     *
     * If the limit is greater than zero then the text color will be changed dependant
     * on the amount which was already used.
     * If the used data was higher than the limit the text is displayed in red
     * otherwise it will be set to the default text color.
     *
     * @param usedAmount The amount which defines the UI headline text
     * @param limit Optional limit after which the user would be charged separately.
     * @param unlimited Whether the passed used amount is unlimited.
     */
    private fun updateConsumption(usedAmount: Int, limit: Int, unlimited: Boolean) {

        // Unlimited takes precedence over any limit. A limit of zero or less means no limit.
        titleText.value = if (unlimited) {

            StyledText.format(application, unlimitedLabelRes, usedAmount)

        } else if (limit > 0) {

            StyledText.format(application, limitLabelRes, usedAmount, limit)

        } else {

            StyledText.format(application, usageLabelRes, usedAmount)
        }


        // The text turns red only when usage is strictly above a positive limit. For example, with
        // a limit of 500, a usage of 501 is red and 500 stays white.
        val colorRes = if (limit > 0 && usedAmount > limit) R.color.limit_exceeded else R.color.text_color_white

        textColor.value = ResourcesCompat.getColor(resources, colorRes, application.theme)
    }

    /**
     * Updates the UI state to describe a specific amount of consumption.
     *
     * @see [updateConsumption].
     */
    fun showConsumption(usedAmount: Int) {
        // A limit of 0 selects the usage label and always keeps the default color.
        updateConsumption(usedAmount, 0, false)
    }

    /**
     * Updates the UI state to describe a specific amount of consumption. *
     *
     * @see [updateConsumption].
     */
    fun showConsumptionWithLimit(usedAmount: Int, limit: Int) {
        updateConsumption(usedAmount, limit, false)
    }

    /**
     * Updates the UI state to describe a specific amount of consumption and whether the amount
     * should be treated as unlimited amount.
     *
     * @see [updateConsumption].
     */
    fun showUnlimitedConsumption(usedAmount: Int, unlimited: Boolean) {
        // A limit of 0 is passed, so the text is never red here.
        updateConsumption(usedAmount, 0, unlimited)
    }

    /**
     * Sets the used percentage for the data usage and the amount which was already
     * consumed.
     *
     * The percentage is capped at 100.
     *
     * @param used The amount which is stored as used amount
     * @param max The amount which is set in relation to [used] for the percentage.
     */
    fun setUsage(used: Int, max: Int) {
        this.usedAmount.value = used.toLong()
        // The percentage is max divided by used, times 100, capped at 100. For example, used 200
        // and max 50 give 25. A used value of 0 gives an infinite ratio, which the cap turns into
        // 100. If max is also 0, the result is NaN.
        this.percentage.value = minOf(max.toFloat() / used * 100, 100f)
    }

    override fun onCleared() {
        super.onCleared()

        subscriptions.clear()
    }

    /**
     * The errorMessage field is cleared here and set again in applyResult after the reset,
     * according to isStale.
     */
    override fun resetState() {
        super.resetState()
        errorMessage.value = null
        headline.value = null
    }
}
