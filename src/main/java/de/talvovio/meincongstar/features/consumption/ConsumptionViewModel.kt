package de.talvovio.meincongstar.features.consumption

import android.app.Application
import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.shared.util.BindableField
import rx.subscriptions.CompositeSubscription

/**
 * Contains all data which the view of the consumption views need.
 */
abstract class ConsumptionViewModel(val application: Application) : ViewModel() {

    /**
     * Can be used to access resources of the application.
     */
    val resources: Resources = application.getResources()

    /**
     * The text of the consumption representing the current state of the window
     * Should be combined later on with some styles
     *
     * E.g. Noch frei: 10GB
     */
    val titleText = BindableField<CharSequence>()

    /**
     * Color of the title. This should be set depending on the state of the consumption.
     *
     * E.g. White - 10GB are still free
     * E.g. Red - Used amount is above limit
     */
    val textColor = BindableField(ResourcesCompat.getColor(resources, R.color.text_color_white, application.theme))

    /**
     * Subtitle depending on the used amount and the limit.
     */
    val subtitle = BindableField<CharSequence>()

    /**
     * Percentage of used amount in relation to a percentage amount between 0 and
     * 100. Should be calculated if possible.
     */
    val percentage = BindableField<Float>()

    /**
     * The amount which was used till this moment
     */
    val usedAmount = BindableField<Long>()
    /**
     * One-shot signal raised after a result was applied. Views redraw the consumption bar when it
     * fires.
     */
    val loadedEvent = LiveEvent<Boolean>()

    /**
     * Holds an optional state message which is hidden by default. This will be shown if the last
     * update failed.
     */
    val errorMessage = BindableField<CharSequence>()

    /**
     * The label which displays the fact that the amount is in a certain unit type. Preferably the
     * [percentage] was set then displays the percent for the unit type.
     */
    val unitLabel = BindableField<String>()

    /**
     * The label which displays the amount of data when the bar was clicked. This works only once the
     * details are
     * expanded using [toggleDetails]
     */
    val amountLabel = BindableField<String>()

    /**
     * A short description text which should describe when this consumption view would be used.
     * The text should be very generic but not limited to e.g. Customer type. A possible text could
     * therefore be "Data usage LTE" for gigabyte data and "Telephony service" for instance.
     */
    val detailText = BindableField<CharSequence>()

    /**
     * When the bar is clicked this text in bold could be for an additional financial cost text.
     *
     * e.g. Exceeded of 3GB of data. 90€ would be charged to your bill
     */
    val detailLabel = BindableField<String>()

    /**
     * The limit at which the detail text should be displayed
     */
    val limit = BindableField<Int>()

    /**
     * Describes whether the consumption bar should be displayed.
     */
    val barVisible = BindableField<Boolean>()

    /**
     * Whether the more details section of the view is currently expanded.
     */
    open val detailsExpanded = BindableField(false)

    /**
     * Whether the bar can currently be displayed
     *
     * @see BindableField
     */
    abstract val consumptionBarVisible: LiveData<Boolean>

    val title get() = titleText
    val titleColor get() = textColor
    val containerVisible get() = consumptionBarVisible
    val estimatedText get() = subtitle
    val consumptionText get() = titleText
    val infoText get() = detailText
    val infoOptionalText get() = detailLabel
    val showInfoTextLink get() = barVisible
    val infoIcon = BindableField<Int>()
    val infoOptionalIcon get() = infoIcon
    val errorTitle: LiveData<String?> = errorMessage.map { it?.toString() }
    val errorDescription = BindableField<String>()

    /**
     * Cleared in onCleared, so subscriptions end with the view model.
     */
    protected val subscriptions = CompositeSubscription()

    /**
     * The drawable resource which should be used to identify the bar better.
     */
    @get:DrawableRes
    abstract val iconRes: Int

    /**
     * Should be set to a describing string for the container of this item
     *
     * e.g. Kunde for the customer
     */
    @get:StringRes
    abstract val labelRes: Int

    val valueTextRes get() = labelRes

    /**
     * Should be called when the daos should be subscribed to and the last stored objects should
     * be rendered.
     */
    abstract fun subscribe()

    /**
     * Should be called when the consumption should be load again from the server
     */
    abstract fun refresh()

    /**
     * Hides all details and collapses the view
     *
     * @param textRes The string resource which describes additional information why the bar can't be
     * displayed. Most times this could just be an info message about why the user has not yet set a limit.
     *
     * @see [detailText]
     */
    fun showDetailMessage(@StringRes textRes: Int) {

        // The text comes from the string resource, replacing any detail text set by showDetails.
        detailText.value = resources.getString(textRes)

        // The label is cleared and the bar hidden, so the details cannot be opened.
        detailLabel.value = null
        barVisible.value = false
    }

    /**
     * Shows a string which would alert the user about high costs because of too much usage.
     *
     * @param limit The limit at which the [detailText] should be displayed.
     * @param detailText The text which is set as [detailLabel].
     * @param labelRes The string resource which is set as [detailText].
     * @param barVisible True if the bar should be visible otherwise false. When true the user is able
     * to click on the details.
     *
     * @see TelephonyServiceConsumptionViewModel
     */
    fun showDetails(limit: Int?, detailText: String?, @StringRes labelRes: Int, barVisible: Boolean) {

        // A null limit is allowed and clears any previous limit.
        this.limit.value = limit
        this.detailText.value = resources.getString(labelRes)
        this.detailLabel.value = detailText
        this.barVisible.value = barVisible
    }

    /**
     * Switches the detail state.
     */
    fun toggleDetails() {
        // A null value counts as collapsed, so the first toggle expands.
        detailsExpanded.value = !(detailsExpanded.value ?: false)
    }

    fun onMoreDetailsClick() = toggleDetails()

    override fun onCleared() {
        // Cleared before super.onCleared, so no subscription outlives the view model.
        subscriptions.clear()
        super.onCleared()
    }

    /**
     * Sets the texts, labels, limit and bar visibility back to empty. The color goes back to
     * white, not to null. The percentage, usedAmount, errorMessage and detailsExpanded fields are
     * left unchanged here.
     */
    protected open fun resetState() {
        titleText.value = null
        textColor.value = ResourcesCompat.getColor(resources, R.color.text_color_white, application.theme)
        subtitle.value = null
        unitLabel.value = null
        amountLabel.value = null
        detailText.value = null
        detailLabel.value = null
        limit.value = null
        barVisible.value = null
    }
}
