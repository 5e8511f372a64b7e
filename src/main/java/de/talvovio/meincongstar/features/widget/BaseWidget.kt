package de.talvovio.meincongstar.features.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import java.time.ZonedDateTime
import kotlin.reflect.KClass
import obfuscated.DataVolumeFormatter

/**
 * The common part of the data consumption widgets (the large one and the two small ones): which
 * provider and layout a widget type has, its placed instances, and how a [WidgetUpdate] or a
 * [WidgetError] is drawn into each instance. [DataConsumptionWidgetUpdater] keeps one set of all
 * widget types and renders the consumption into them.
 */
abstract class BaseWidget(val context: Context) {

    /** The application context, kept beyond the lifetime of a single broadcast. */
    val appContext: Context
        get() = context.applicationContext ?: context

    /** The [android.appwidget.AppWidgetProvider] that hosts this widget type. */
    abstract val providerClass: KClass<*>

    /** The layout each instance is inflated from. */
    abstract val layoutId: Int

    /** The intent that opens the app when an instance is tapped before any data was drawn. */
    var defaultIntent: PendingIntent? = null
        private set

    /** The contract ids the placed instances of this type show ("-1" follows the selected one). */
    open fun getContractIds(): Set<String> =
        getWidgetIds(context).map { widgetId ->
            AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
                .getString("contract id", "-1") ?: "-1"
        }.toSet()

    /**
     * Contract ids this type needs without a stored configuration of its own (the small widgets
     * always follow the selected contract, "-1").
     */
    open fun getExcludedWidgetIds(): Set<String> = emptySet()

    /** All contract ids that need data for this widget type. */
    fun contractIds(): Set<String> = getContractIds() + getExcludedWidgetIds()

    /** The ids of the placed instances of this widget type. */
    fun getWidgetIds(context: Context): IntArray =
        AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, providerClass.java)) ?: IntArray(0)

    /** Sets the intent opened on a tap and binds it on every placed instance. */
    fun setDefaultIntent(context: Context, pendingIntent: PendingIntent) {
        defaultIntent = pendingIntent
        initializeWidgetInstances(context, pendingIntent)
    }

    /**
     * Builds the views of one instance from [layoutId], lets [block] fill them (with the
     * instance's options) and hands them to the widget host.
     */
    fun updateWidgetInstance(context: Context, widgetId: Int, block: (RemoteViews, Bundle) -> Unit) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val options = appWidgetManager.getAppWidgetOptions(widgetId) ?: Bundle()
        val views = RemoteViews(context.packageName, layoutId)
        block(views, options)
        appWidgetManager.updateAppWidget(widgetId, views)
    }

    fun renderUpdate(context: Context, update: WidgetUpdate, widgetId: Int, pendingIntent: PendingIntent) =
        showDataInWidgetInstance(context, update, widgetId, pendingIntent)

    fun renderError(context: Context, error: WidgetError, widgetId: Int, pendingIntent: PendingIntent) =
        showErrorInWidgetInstance(context, error, widgetId, pendingIntent)

    abstract fun initializeWidgetInstances(context: Context, pendingIntent: PendingIntent)

    abstract fun showDataInWidgetInstance(
        context: Context,
        update: WidgetUpdate,
        widgetId: Int,
        pendingIntent: PendingIntent,
    )

    abstract fun showErrorInWidgetInstance(
        context: Context,
        error: WidgetError,
        widgetId: Int,
        pendingIntent: PendingIntent,
    )

    /** What a widget shows for one contract. */
    sealed class WidgetState {
        abstract val contractId: String
    }

    /** The consumption of the active pass of a contract. */
    data class WidgetUpdate(
        override val contractId: String,
        val name: String,
        val initialVolumeBytes: Long,
        val initialVolume: String,
        val usedBytes: Long,
        val endDate: String?,
        val resetDate: String?,
        val usedPercent: Int,
        val lowDataWarning: Boolean,
        val updated: ZonedDateTime?,
    ) : WidgetState() {
        val showTitle: String get() = name
        val totalVolume: Long get() = initialVolumeBytes
        val usedVolume: Long get() = usedBytes

        private val remainingFormatter: DataVolumeFormatter
            get() {
                val unitSize = DataVolumeFormatter(12, initialVolumeBytes, 0L, false).unitSize
                return DataVolumeFormatter(2, (initialVolumeBytes - usedBytes).coerceAtLeast(0L), unitSize, true)
            }

        /** The remaining volume as a number in the unit of the initial volume. */
        val volumeTotal: String get() = remainingFormatter.formattedVolume()
        val volumeUnit: String get() = remainingFormatter.formattedUnit()

        /** The initial volume with its unit ("5 GB"). */
        val volumeTotalRelative: String get() = initialVolume

        /** The used share in percent, or null when there is no volume to relate to. */
        val volumeAvailableRelativeState: Int? = if (initialVolumeBytes > 0) usedPercent.coerceIn(0, 100) else null
        val consumedPercentage: Int? = volumeAvailableRelativeState

        val updateTimestamp: ZonedDateTime? get() = updated
        val isQuotaExceeded: Boolean get() = initialVolumeBytes > 0 && usedBytes >= initialVolumeBytes
        val showErrorColor: Boolean get() = lowDataWarning || isQuotaExceeded
    }

    /** A state in which there is no volume to show (logged out, no contract, loading, errors). */
    data class WidgetError(
        override val contractId: String,
        val title: String?,
        val subtitle: String?,
        val text: String?,
        val multiSimName: String?,
    ) : WidgetState() {
        /** The one line the small widgets show. */
        val message: String get() = text ?: title ?: ""
    }

    /** What was last drawn into an instance, so an equal state is not drawn again. */
    data class RenderedState(
        val internalState: WidgetState,
        val intent: PendingIntent,
        val bonusData: Map<String, Any?>,
    )
}
