/*
 * Base for home-screen widget providers that show data consumption. On update it first renders the
 * given widgets. It then collects the contract id stored in each widget's options and asks the
 * injected updater to refresh those contracts. Finally it schedules an inexact repeating alarm
 * that broadcasts ACTION_UPDATE_WIDGET back to this same class, and onReceive answers that
 * broadcast by fetching again. The interval comes from remote config and defaults to 31 minutes.
 * Fields are injected lazily at the start of every callback, deleting widgets drops their cached
 * render state, and disabling the last widget cancels the alarm.
 */
package de.talvovio.meincongstar.features.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import de.talvovio.meincongstar.core.util.RemoteConfig
import de.talvovio.meincongstar.core.util.awaitFirst
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import obfuscated.AppLogger
import obfuscated.DependencyInjector

abstract class BaseDataConsumptionWidgetProvider : AppWidgetProvider() {
    /**
     * Subclasses supply the widget source whose ids and context decide whether the alarm is
     * scheduled and which widgets are refreshed.
     */
    abstract fun getDataProvider(): BaseWidget

    @Inject
    lateinit var updater: DataConsumptionWidgetUpdater

    init {
        AppLogger.log("Creating new ${javaClass.simpleName}")
    }

    /**
     * Only updater is checked, so one injectFields call is relied on to fill remoteConfig as well.
     */
    private fun injectDependencies() {
        if (!this::updater.isInitialized)
            DependencyInjector.root.injectFields(this)
    }

    @Inject
    lateinit var remoteConfig: RemoteConfig

    /**
     * Suspends on the IO dispatcher until remote config yields its first value. The default is 31
     * × 60 × 1000 = 1,860,000 ms.
     */
    private suspend fun getAlarmManagerInterval(): Long = withContext(Dispatchers.IO) {
        val intervalMillis = 31 * 60 * 1000L // 31 minutes in millis
        val interval = remoteConfig.getLong(KEY_WIDGET_ALARM_MANAGER_INTERVAL_MILLIS, intervalMillis)
        interval.awaitFirst()
    }

    private fun startAlarmManager(context: Context) {
        val dataProvider = getDataProvider()
        val hasWidgets =
                dataProvider.getWidgetIds(dataProvider.context).isNotEmpty()

        val intent =
                // build the PendingIntent for the `BroadcastReceiver` which will fetch the new data
                Intent(context, javaClass).apply {
                    action = ACTION_UPDATE_WIDGET
                }
        // The same component, action and request code 0 yield the same PendingIntent identity as
        // in onDisabled, so a cancel there matches this alarm.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (hasWidgets) {
            // The interval lookup suspends, so scheduling runs in a coroutine that is not tied to
            // this receiver.
            GlobalScope.launch {
                val intervalMillis = getAlarmManagerInterval()

                // Clears any earlier schedule for this PendingIntent before the new interval is
                // applied.
                alarmManager.cancel(pendingIntent)
                // ELAPSED_REALTIME does not wake the device. The first firing comes one interval
                // from now, and later firings repeat at that spacing.
                alarmManager.setInexactRepeating(
                        AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + intervalMillis,
                        intervalMillis,
                        pendingIntent
                )
            }
        } else {
            alarmManager.cancel(pendingIntent)
        }
    }

    private fun fetchWidgetData(widgetIds: List<Int>) {
        // A widget without the option maps to "-1". toSet merges duplicates: widgets 5 and 7 on
        // contract "123" plus widget 9 without an id give {"123", "-1"}.
        val updatedContractIds = widgetIds.map { widgetId ->
            val options = AppWidgetManager.getInstance(updater.context).getAppWidgetOptions(widgetId)
            options.getString(WIDGET_OPTIONS_CONTRACT_ID, "-1")
        }.toSet()
        AppLogger.log("fetching new data for data consumption widgets with contractIds %s", updatedContractIds.joinToString())
        // we have got a contract id from each instance of a widget
        updater.updateContracts(updatedContractIds)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        injectDependencies()

        AppLogger.log("onUpdate called for data consumption widgets with ids %s", appWidgetIds.toList().joinToString(",", "[", "]"))

        // Draws the instances with the data already held before new data is fetched.
        updater.updateWidgetsByInstanceIds(appWidgetIds)

        // fetch new data for the given widgets
        fetchWidgetData(appWidgetIds.toList())

        // start the AlarmManager to refresh the data on a regular basis
        startAlarmManager(context)
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        injectDependencies()

        AppLogger.log("onAppWidgetOptionsChanged called for data consumption widget with id $appWidgetId")

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray) {
        injectDependencies()

        super.onDeleted(context, appWidgetIds)

        // Drops the cached render state of deleted ids so that they are not kept for widgets that
        // no longer exist.
        updater.lastRenderedByWidgetId.apply {
            appWidgetIds.forEach { appWidgetId ->
                remove(appWidgetId)
            }
        }
    }

    final override fun onDisabled(context: Context) {
        injectDependencies()

        // stops the periodic updates when the last widget has been disabled
        val intent =
                // build the PendingIntent for the `BroadcastReceiver` which will fetch the new data
                Intent(context, javaClass).apply {
                    action = ACTION_UPDATE_WIDGET
                }
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Cancels both the PendingIntent itself and any alarm that uses it.
        pendingIntent.cancel()
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
    }

    final override fun onReceive(context: Context, intent: Intent) {
        injectDependencies()

        // super dispatches the standard widget broadcasts to onUpdate and the other callbacks. The
        // custom actions below reach only these checks.
        super.onReceive(context, intent)

        if (ACTION_UPDATE_WIDGET == intent.action) {
            // only refresh data
            val appWidgetIds = getDataProvider().getWidgetIds(context)
            val activeWidgetIds = appWidgetIds.toList()
            fetchWidgetData(activeWidgetIds)
        } else if (ACTION_START_ALARM_MANAGER == intent.action) {
            // Recomputes the schedule, or cancels it when no widgets are left.
            startAlarmManager(context)
        }
    }

    companion object {
        const val ACTION_UPDATE_WIDGET = "de.talvovio.ACTION_UPDATE_WIDGET"
        const val ACTION_START_ALARM_MANAGER = "de.talvovio.ACTION_START_ALARM_MANAGER"
        const val WIDGET_OPTIONS_CONTRACT_ID = "contract id"
        const val KEY_WIDGET_ALARM_MANAGER_INTERVAL_MILLIS = "widgetAlarmManagerIntervalMillis"
    }
}
