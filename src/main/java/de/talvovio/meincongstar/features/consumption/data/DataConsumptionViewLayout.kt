/*
 * Shows the selected contract's data consumption in a single TextView for as long as the view is
 * attached. On attach it injects its dependencies, subscribes to the model's consumption stream on
 * the main thread and then asks the model to reload. On detach it ends the subscription.
 */
package de.talvovio.meincongstar.features.consumption.data

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import de.talvovio.meincongstar.shared.util.injectDependencies
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * The older overview's data-consumption slot (layout overview_view, OverviewViewBinding): shows
 * the selected contract's data consumption of the older DataConsumptionModel (title, subtitle,
 * used and initial volume) while it is attached.
 */
class DataConsumptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Set by injectDependencies in onAttachedToWindow, so it must not be read before the view is
     * attached.
     */
    @Inject
    lateinit var dataConsumptionModel: DataConsumptionModel

    private val text = TextView(context).also { addView(it) }
    private var subscription: Subscription? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Must run before the next line, because the lateinit model is only assigned here.
        injectDependencies()
        subscription = dataConsumptionModel.observeDataConsumption()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ consumption ->
                val volume = consumption.usedVolumeStr?.let { "$it / ${consumption.initialVolumeStr}" }
                // Lines that are null are dropped. For example, title "A", subtitle null, used "1
                // GB" and initial "5 GB" show as "A", newline, "1 GB / 5 GB". A null used volume
                // drops the volume line.
                text.text = listOfNotNull(consumption.title, consumption.subtitle, volume).joinToString("\n")
            }, { Timber.w(it, "no data consumption") })
        // Called after subscribing, so the subscription is already in place when the reload
        // starts.
        dataConsumptionModel.reloadIfLoggedIn()
    }

    override fun onDetachedFromWindow() {
        // Null if the view was never attached; a later attach replaces the subscription.
        subscription?.unsubscribe()
        super.onDetachedFromWindow()
    }
}
