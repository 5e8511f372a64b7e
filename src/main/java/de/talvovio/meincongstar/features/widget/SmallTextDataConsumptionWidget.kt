/*
 * Renders the remaining data volume, as a number and a unit, into text widget instances, or shows
 * an error message in place of the value container. showDataInWidgetInstance formats total minus
 * used through DataVolumeFormatter and records in compactVolume whether the number has four
 * characters. It then calls isLargeScreen, which reads that flag together with the display size to
 * choose between two sets of text views. Because compactVolume is state on a singleton, each
 * update overwrites it and must write it before isLargeScreen reads it.
 */
package de.talvovio.meincongstar.features.widget

import android.app.PendingIntent
import android.content.Context
import android.view.View
import de.talvovio.ja.R
import javax.inject.Inject
import obfuscated.DataVolumeFormatter
import javax.inject.Singleton
import obfuscated.RetainedMarker
import kotlin.reflect.KClass

/**
 * A widget that shows the current data consumption as text.
 */
@Singleton
@RetainedMarker
class SmallTextDataConsumptionWidget @Inject constructor(context: Context) :
    BaseWidget(context) {
    
    override val layoutId = R.layout.small_text_data_consumption_widget
    
    override val providerClass: KClass<*> = SmallTextDataConsumptionWidgetProvider::class
    
    /**
     * Written in showDataInWidgetInstance just before isLargeScreen reads it; when true, it forces
     * the "_small" views whatever the screen size.
     */
    private var compactVolume = false
    
    /**
     * Returns "-1" only while at least one instance exists; otherwise the set is empty.
     */
    override fun getExcludedWidgetIds(): Set<String> {
        return if (getWidgetIds(context).isNotEmpty()) setOf("-1") else setOf()
    }
    
    /**
     * Only attaches the click PendingIntent to each instance; no value or error view is changed.
     */
    override fun initializeWidgetInstances(context: Context, pendingIntent: PendingIntent) {
        getWidgetIds(context).forEach { widgetId ->
            updateWidgetInstance(context, widgetId) { remoteView, _ ->
                remoteView.setOnClickPendingIntent(
                    R.id.small_text_data_consumption_widget, pendingIntent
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
        // Hides the error text and shows the value container again, undoing
        // showErrorInWidgetInstance.
        updateWidgetInstance(context, widgetId) { remoteView, _ ->
            remoteView.setViewVisibility(
                R.id.small_text_data_consumption_widget_error_desciption, View.GONE
            )
            remoteView.setViewVisibility(
                R.id.small_text_data_consumption_widget_value_container, View.VISIBLE
            )
            
            // Format the volume and its unit, based on the unit size determined for the total volume
            val unitSize = DataVolumeFormatter(12, update.totalVolume, 0L, false).unitSize
            // Example: with a total of 20000000000 and 15000000000 used, the remaining 5000000000
            // is below 10737418240, so the first argument is 2, and above 1073741824, so the last
            // is true. A remaining 20000000000 would get 1 and true.
            val volumeFormatter = DataVolumeFormatter(
                if (update.totalVolume - update.usedVolume < 10737418240L) 2 else 1,
                update.totalVolume - update.usedVolume,
                unitSize,
                update.totalVolume - update.usedVolume > 1073741824L
            )
            val valueNumber = volumeFormatter.formattedVolume()
            val valueUnit = volumeFormatter.formattedUnit()
            // Exactly four characters counts as compact. This must run before isLargeScreen, which
            // reads the flag.
            compactVolume = valueNumber.length == 4
            
            // Choose layout depending on screen size and volume length
            val largeScreen = isLargeScreen()
            // When largeScreen is true, the views with the "_small" suffix are shown and the plain
            // ones hidden, and the reverse otherwise, so exactly one set of volume, unit and
            // appendix views is visible.
            val unusedElementsVisibility = if (largeScreen) View.VISIBLE else View.GONE
            val usedElementsVisibility = if (largeScreen) View.GONE else View.VISIBLE
            remoteView.setViewVisibility(
                R.id.small_text_data_consumption_widget_volume_small, unusedElementsVisibility
            )
            remoteView.setViewVisibility(
                R.id.small_text_data_consumption_widget_unit_small, unusedElementsVisibility
            )
            remoteView.setViewVisibility(
                R.id.small_text_data_consumption_widget_appendix_small, unusedElementsVisibility
            )
            remoteView.setViewVisibility(
                R.id.small_text_data_consumption_widget_volume, usedElementsVisibility
            )
            remoteView.setViewVisibility(
                R.id.small_text_data_consumption_widget_unit, usedElementsVisibility
            )
            remoteView.setViewVisibility(
                R.id.small_text_data_consumption_widget_appendix, usedElementsVisibility
            )
            
            // Set text values
            if (largeScreen) {
                remoteView.setTextViewText(
                    R.id.small_text_data_consumption_widget_volume_small, valueNumber
                )
                remoteView.setTextViewText(
                    R.id.small_text_data_consumption_widget_unit_small, valueUnit
                )
            } else {
                remoteView.setTextViewText(R.id.small_text_data_consumption_widget_volume, valueNumber)
                remoteView.setTextViewText(R.id.small_text_data_consumption_widget_unit, valueUnit)
            }
            
            // The click target is attached again on every data update.
            remoteView.setOnClickPendingIntent(
                R.id.small_text_data_consumption_widget, pendingIntent
            )
        }
    }
    
    /**
     * Shows the message and hides the whole value container, which the next data update makes
     * visible again.
     */
    override fun showErrorInWidgetInstance(
        context: Context,
        error: WidgetError,
        widgetId: Int,
        pendingIntent: PendingIntent
    ) {
        updateWidgetInstance(context, widgetId) { remoteView, _ ->
            remoteView.setTextViewText(
                R.id.small_text_data_consumption_widget_error_desciption, error.message
            )
            remoteView.setViewVisibility(
                R.id.small_text_data_consumption_widget_error_desciption,
                View.VISIBLE
            )
            remoteView.setViewVisibility(
                R.id.small_text_data_consumption_widget_value_container,
                View.GONE
            )
            
            remoteView.setOnClickPendingIntent(
                R.id.small_text_data_consumption_widget, pendingIntent
            )
        }
    }
    
    /**
     * Divides pixels by density to get dp sizes. Returns true when compactVolume is set, or when
     * the width-to-height ratio exceeds .52 and either is at most .65 with a width of at most 412
     * dp, or exceeds .8 with a width of at most 600 dp.
     */
    private fun isLargeScreen(): Boolean {
        val displayMetrics = context.resources.displayMetrics
        
        val (screenHeight, screenWidth) = Pair(
            displayMetrics.heightPixels / displayMetrics.density,
            displayMetrics.widthPixels / displayMetrics.density
        )
        // Example: 360 by 640 dp gives 0.5625, which is above .52 and at most .65 with width 360 ≤
        // 412, so the result is true. 411 by 891 dp gives about 0.46, so only compactVolume can
        // make it true. Ratios between .65 and .8 never qualify by size.
        val screenRatio = screenWidth / screenHeight
        
        return compactVolume ||
                (screenRatio > .52 &&
                        ((screenRatio <= .65 && screenWidth <= 412) ||
                                (screenRatio > .8 && screenWidth <= 600)))
    }
}
