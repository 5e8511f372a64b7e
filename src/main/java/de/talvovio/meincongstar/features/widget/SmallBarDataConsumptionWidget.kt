/*
 * Renders data consumption into home-screen widget instances of one layout, either as a progress
 * bar on a 0 to 100 scale or as an error text in its place. Each of the three overrides edits
 * remote views inside updateWidgetInstance. The data path and the error path each switch the
 * visibility of both the progress bar and the error description, so the last update decides which
 * one is visible. All three overrides attach the same click PendingIntent.
 */
package de.talvovio.meincongstar.features.widget

import android.app.PendingIntent
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.RemoteViewsCompat.setProgressBarProgressTintList
import de.talvovio.ja.R
import javax.inject.Inject
import javax.inject.Singleton
import obfuscated.RetainedMarker
import kotlin.reflect.KClass

/**
 * A widget that shows the current data consumption with a progress bar.
 */
@Singleton
@RetainedMarker
class SmallBarDataConsumptionWidget @Inject constructor(context: Context) :
    BaseWidget(context) {
    
    override val layoutId = R.layout.small_bar_data_consumption_widget
    
    override val providerClass: KClass<*> = SmallBarDataConsumptionWidgetProvider::class
    
    /**
     * Returns the single entry "-1" only while getWidgetIds finds at least one instance; with no
     * instances the set is empty.
     */
    override fun getExcludedWidgetIds(): Set<String> {
        return if (getWidgetIds(context).isNotEmpty()) setOf("-1") else setOf()
    }
    
    /**
     * Only wires the click PendingIntent onto every existing instance; no text, progress or
     * visibility is set here.
     */
    override fun initializeWidgetInstances(context: Context, pendingIntent: PendingIntent) {
        getWidgetIds(context).forEach { widgetId ->
            updateWidgetInstance(context, widgetId) { remoteView, _ ->
                remoteView.setOnClickPendingIntent(
                    R.id.small_bar_data_consumption_widget, pendingIntent
                )
            }
        }
    }
    
    override fun showDataInWidgetInstance(
        context: Context,
        update: WidgetUpdate,
        widgetId: Int,
        pendingIntent: PendingIntent
    ) {
        // The error text is hidden first, which clears any message left by
        // showErrorInWidgetInstance once data arrives.
        updateWidgetInstance(context, widgetId) { remoteView, _ ->
            remoteView.setViewVisibility(
                R.id.small_bar_data_consumption_widget_error_description, View.GONE
            )
            
            // A null percentage hides the bar instead of drawing it at zero.
            if (update.consumedPercentage == null) {
                remoteView.setViewVisibility(
                    R.id.small_bar_data_consumption_widget_progress_bar, View.GONE
                )
            } else {
                remoteView.setViewVisibility(
                    R.id.small_bar_data_consumption_widget_progress_bar, View.VISIBLE
                )
                // The maximum is fixed at 100 and the value is the percentage itself, so 37 fills
                // 37 of 100 steps; false keeps the bar determinate.
                remoteView.setProgressBar(
                    R.id.small_bar_data_consumption_widget_progress_bar,
                    100, // 100% or maximum
                    update.consumedPercentage, // Percentage of consumed data
                    false
                )
            }
            
            // The click target is set again on every data update, not only in
            // initializeWidgetInstances.
            remoteView.setOnClickPendingIntent(
                R.id.small_bar_data_consumption_widget, pendingIntent
            )
            
            // Tint the progress bar with the error color if flagged (only possible from API 31)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Resolved from the class's own context rather than the lambda's context
                // parameter; showErrorColor picks the error color, otherwise the normal
                // consumption color.
                val color = ContextCompat.getColor(
                    this.context,
                    if (update.showErrorColor) R.color.error_color else R.color.talvovio_consumption_used
                )
                // The same color is passed for both the light-mode and dark-mode tint, so the bar
                // looks the same in both themes.
                remoteView.setProgressBarProgressTintList(
                    R.id.small_bar_data_consumption_widget_progress_bar,
                    ColorStateList.valueOf(color),
                    ColorStateList.valueOf(color)
                )
            }
        }
    }
    
    /**
     * Swaps the bar for the message: sets and shows the text, hides the progress bar, and restores
     * the click target.
     */
    override fun showErrorInWidgetInstance(
        context: Context,
        error: WidgetError,
        widgetId: Int,
        pendingIntent: PendingIntent
    ) {
        updateWidgetInstance(context, widgetId) { remoteView, _ ->
            remoteView.setTextViewText(
                R.id.small_bar_data_consumption_widget_error_description,
                error.message
            )
            remoteView.setViewVisibility(
                R.id.small_bar_data_consumption_widget_error_description, View.VISIBLE
            )
            remoteView.setViewVisibility(
                R.id.small_bar_data_consumption_widget_progress_bar, View.GONE
            )
            
            remoteView.setOnClickPendingIntent(
                R.id.small_bar_data_consumption_widget, pendingIntent
            )
        }
    }
}
