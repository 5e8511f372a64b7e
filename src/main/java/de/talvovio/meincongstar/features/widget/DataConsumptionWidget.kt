/*
 * Renders the data consumption home-screen widget with RemoteViews, as one BaseWidget
 * implementation. Contract ids come from the stored per-instance configs. Each instance gets
 * either an error state or a data state, and both are built inside updateWidgetInstance from the
 * views and that instance's options bundle. Both paths set visibilities and texts first and call
 * applyTheme last, which tints the text, background and progress bar from colours in the bundle.
 */
package de.talvovio.meincongstar.features.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.injection.qualifiers.DateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import obfuscated.RetainedMarker
import javax.inject.Singleton
import obfuscated.WidgetDataStore

@RetainedMarker
@Singleton
class DataConsumptionWidget
@Inject constructor(
    context: Context,
    private val configStore: WidgetDataStore,
    @DateTime private val dateFormatter: DateTimeFormatter,
):
    BaseWidget(
        context
    ) {

    override val providerClass = DataConsumptionWidgetProvider::class

    override val layoutId = R.layout.data_consumption_widget

    override fun getContractIds(): Set<String> {
        // Only the current config snapshot is read. A null store value gives an empty set, and
        // instances that share a contract yield one id.
        val allConfigs = configStore.configStoreFlow.value?.configs ?: emptyList()
        return allConfigs.map { it.contractId }.toSet()
    }

    // Only wires the click intent onto each instance; no texts or colours are set here.
    override fun initializeWidgetInstances(context: Context, callbackPendingIntent: PendingIntent) {
        getWidgetIds(context).forEach { id ->
            updateWidgetInstance(context, id) { views, _ -> views.setOnClickPendingIntent(R.id.data_consumption_widget, callbackPendingIntent) }
        }
    }

    override fun showErrorInWidgetInstance(
        context: Context,
        error: BaseWidget.WidgetError,
        widgetInstanceId: Int,
        callbackPendingIntent: PendingIntent,
    ) =
        updateWidgetInstance(context, widgetInstanceId) { views, bundle ->
            views.setOnClickPendingIntent(R.id.data_consumption_widget, callbackPendingIntent)

            // Despite its name, this holds the maximum-height option in dp. A bundle without that
            // option yields 0, which counts as small and hides the timestamp.
            val minHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

            if (minHeight >= 180) {
                views.setViewVisibility(R.id.data_consumption_widget_timestamp, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.data_consumption_widget_timestamp, View.GONE)
            }

            // isError is fixed to false here, so on Android S and newer the progress tint stays
            // the used-volume colour even in the error state.
            applyTheme(bundle, context, views, isError = false)

            views.setTextViewText(R.id.data_consumption_widget_title, error.title)

            // With a null subtitle, the subtitle view's visibility is left untouched.
            error.subtitle?.also {
                views.setTextViewText(R.id.data_consumption_widget_subtitle, it)
                views.setViewVisibility(R.id.data_consumption_widget_subtitle, View.VISIBLE)
            }

            // Hides the volume figures, the progress bar and finally the timestamp, whatever the
            // height check above chose.
            views.setViewVisibility(R.id.data_consumption_widget_remaining_volume, View.GONE)
            views.setViewVisibility(R.id.data_consumption_widget_remaining_volume_unit, View.GONE)
            views.setViewVisibility(R.id.data_consumption_widget_initial_volume, View.GONE)
            views.setViewVisibility(R.id.data_consumption_widget_progress_bar_container, View.GONE)
            views.setViewVisibility(R.id.data_consumption_widget_timestamp, View.GONE)
        }

    override fun showDataInWidgetInstance(
        context: Context,
        widgetUpdate: BaseWidget.WidgetUpdate,
        widgetInstanceId: Int,
        callbackPendingIntent: PendingIntent,
    ) {
        updateWidgetInstance(context, widgetInstanceId) { views, bundle ->
            val minHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

            // The data state never shows a subtitle, and it makes visible the volume views that
            // the error state hides.
            views.setViewVisibility(R.id.data_consumption_widget_subtitle, View.GONE)
            views.setViewVisibility(R.id.data_consumption_widget_remaining_volume, View.VISIBLE)
            views.setViewVisibility(R.id.data_consumption_widget_remaining_volume_unit, View.VISIBLE)
            views.setViewVisibility(R.id.data_consumption_widget_initial_volume, View.VISIBLE)
            views.setViewVisibility(R.id.data_consumption_widget_timestamp, View.VISIBLE)

            callbackPendingIntent.let {
                views.setOnClickPendingIntent(R.id.data_consumption_widget, callbackPendingIntent)
            }

            views.setTextViewText(R.id.data_consumption_widget_title, widgetUpdate.showTitle)
            views.setTextViewText(R.id.data_consumption_widget_remaining_volume, widgetUpdate.volumeTotal)
            views.setTextViewText(R.id.data_consumption_widget_remaining_volume_unit, widgetUpdate.volumeUnit)

            // A null relative state hides the whole bar. Otherwise the bar's max is 100, so the
            // value acts as a percentage: for example, 35 fills about a third.
            if (widgetUpdate.volumeAvailableRelativeState == null) {
                views.setViewVisibility(R.id.data_consumption_widget_progress_bar_container, View.GONE)
            } else {
                views.setViewVisibility(R.id.data_consumption_widget_progress_bar_container, View.VISIBLE)
                views.setProgressBar(
                    R.id.data_consumption_widget_progress_bar,
                    100,
                    widgetUpdate.volumeAvailableRelativeState,
                    false
                )
            }

            // Same height rule as in the error state: at 180 dp or more the timestamp shows. For
            // example, 200 shows it and 110 removes it with GONE.
            if (minHeight >= 180) {
                views.setViewVisibility(R.id.data_consumption_widget_timestamp, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.data_consumption_widget_timestamp, View.GONE)
            }

            views.setTextViewText(
                R.id.data_consumption_widget_initial_volume,
                context.getString(R.string.data_consumption_widget_initial_volume, widgetUpdate.volumeTotalRelative)
            )

            // Runs after the height check and overrides it. A missing timestamp becomes INVISIBLE
            // and keeps its space, even when the height check chose GONE.
            if (widgetUpdate.updateTimestamp == null) {
                views.setViewVisibility(R.id.data_consumption_widget_timestamp, View.INVISIBLE)
            } else {
                // The timestamp is formatted with the injected DateTime formatter and inserted
                // into a string resource read through appContext.
                views.setTextViewText(
                    R.id.data_consumption_widget_timestamp,
                    appContext.resources.getString(
                        R.string.data_consumption_widget_timestamp_title,
                        dateFormatter.format(widgetUpdate.updateTimestamp)
                    )
                )
            }

            // An exceeded quota is passed as isError, which switches the progress tint to the
            // error colour on Android S and newer.
            applyTheme(bundle, context, views, widgetUpdate.isQuotaExceeded)
        }
    }

    companion object {

        /**
         * Reads textColor, backgroundColor and usedVolumeColor from the bundle; these are the same
         * names as the config fields. When a key is absent, it falls back to resource colours.
         */
        fun applyTheme(bundle: Bundle, context: Context, views: RemoteViews, isError: Boolean) {
            val textColor =
                bundle.getInt("textColor", ContextCompat.getColor(context, R.color.on_background))
            views.setTextColor(R.id.data_consumption_widget_title, textColor)

            views.setTextColor(R.id.data_consumption_widget_remaining_volume, textColor)
            views.setTextColor(R.id.data_consumption_widget_remaining_volume_unit, textColor)
            views.setTextColor(R.id.data_consumption_widget_initial_volume, textColor)
            views.setTextColor(R.id.data_consumption_widget_subtitle, textColor)
            views.setTextColor(R.id.data_consumption_widget_timestamp, textColor)

            val backgroundColor =
                bundle.getInt(
                    "backgroundColor",
                    ContextCompat.getColor(context, R.color.widget_background)
                )
            // The round trip through HSV drops the alpha, because HSVToColor returns an opaque
            // colour; the alpha is applied separately as image alpha below. For example,
            // 0x80FFFFFF gives filter 0xFFFFFFFF and image alpha 128.
            val hsv = floatArrayOf(0f, 0f, 0f)
            Color.colorToHSV(backgroundColor, hsv)
            views.setInt(R.id.data_consumption_widget_bg, "setColorFilter", Color.HSVToColor(hsv))
            views.setImageViewResource(R.id.data_consumption_widget_bg, R.drawable.border_widget)
            views.setInt(
                R.id.data_consumption_widget_bg,
                "setImageAlpha",
                Color.alpha(backgroundColor)
            )

            // RemoteViews offers setColorStateList with separate light and dark lists only from
            // Android S. On older versions the progress bar keeps the tint from its layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val progressColor =
                    if (isError) ContextCompat.getColor(context, R.color.error_color) else
                        bundle.getInt(
                            "usedVolumeColor",
                            ContextCompat.getColor(context, R.color.talvovio_consumption_used)
                        )
                // Same tint for light and dark mode
                views.setColorStateList(
                    R.id.data_consumption_widget_progress_bar,
                    "setProgressTintList",
                    ColorStateList.valueOf(progressColor),
                    ColorStateList.valueOf(progressColor)
                )
            }
        }
    }
}
