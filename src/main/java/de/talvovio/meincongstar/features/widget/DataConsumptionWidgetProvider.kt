/*
 * Keeps the per-widget configurations in dataStore.widgetConfigs in step with the host's widget
 * options. Each callback takes the stored WidgetConfigStore, or a new one when none is set,
 * changes it and assigns it back to widgetConfigs.value. Updates push config values into the
 * options, option changes copy the options back into the config and redraw that widget, and
 * deletions and updates drop configs of widgets that are gone.
 */
package de.talvovio.meincongstar.features.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import de.talvovio.ja.R
import javax.inject.Inject
import obfuscated.WidgetConfigStore
import obfuscated.WidgetDataStore

class DataConsumptionWidgetProvider : BaseDataConsumptionWidgetProvider() {

    @Inject
    lateinit var dataStore: WidgetDataStore

    @Inject
    lateinit var dataConsumptionWidget: DataConsumptionWidget

    override fun getDataProvider(): BaseWidget = dataConsumptionWidget

    override fun onDeleted(context: Context?, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        (dataStore.widgetConfigs.value ?: WidgetConfigStore()).let { widgetConfigStore ->
            widgetConfigStore.configs.removeAll { it.widgetInstanceId in appWidgetIds.toSet() }

            dataStore.widgetConfigs.value = widgetConfigStore
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        (dataStore.widgetConfigs.value ?: WidgetConfigStore()).let { widgetConfigStore ->
            appWidgetIds.forEach { widgetId ->
                val existingOptions = appWidgetManager.getAppWidgetOptions(widgetId)

                widgetConfigStore.getOrCreateConfig(context, widgetId).let { config ->
                    var textColor = config.textColor
                    var backgroundColor = config.backgroundColor
                    var usedVolumeColor = config.usedVolumeColor
                    // All three colors at 0 counts as never configured; the theme colors are then
                    // used, but only in the options, not in the config.
                    val neverConfigured = backgroundColor == 0 && textColor == 0 && usedVolumeColor == 0

                    if (neverConfigured) {
                        textColor = ContextCompat.getColor(context, R.color.on_background)
                        backgroundColor = ContextCompat.getColor(context, R.color.background)
                        usedVolumeColor = ContextCompat.getColor(context, R.color.talvovio_consumption_used)
                    }

                    // Options are rewritten when the config has a non-blank contract id that
                    // differs from the one in the options, or when never configured. Example:
                    // config id "123" with options lacking the key reads as "contract id not set",
                    // which differs, so the options are written; matching ids skip the write.
                    if ((!config.contractId.isNullOrBlank() && config.contractId != existingOptions.getString("contract id", "contract id not set")) || neverConfigured) {
                        existingOptions.putString("contract id", config.contractId)
                        existingOptions.putString("msisdn", config.msisdn)
                        existingOptions.putInt("textColor", textColor)
                        existingOptions.putInt("backgroundColor", backgroundColor)
                        existingOptions.putInt("usedVolumeColor", usedVolumeColor)
                        // The host then calls onAppWidgetOptionsChanged for this id, which copies
                        // these values, default colors included, back into the config.
                        appWidgetManager.updateAppWidgetOptions(widgetId, existingOptions)
                    }
                }
            }

            // Configs whose ids getWidgetIds no longer reports are removed, so the store only
            // tracks placed widgets.
            val widgetIds = dataConsumptionWidget.getWidgetIds(context).toSet()
            widgetConfigStore.configs.removeAll { it.widgetInstanceId !in widgetIds }

            dataStore.widgetConfigs.value = widgetConfigStore
        }
    }

    /**
     * Copies the new options into this widget's config: an absent contract id becomes "-1", the
     * value the config screen checks in onPause, an absent msisdn becomes empty, and absent colors
     * keep their stored values. The store is written back before
     * updater.updateWidgetsByInstanceIds is called for this one id.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        super.onAppWidgetOptionsChanged(
            context,
            appWidgetManager,
            appWidgetId,
            newOptions
        )

        (dataStore.widgetConfigs.value ?: WidgetConfigStore()).let { widgetConfigStore ->
            widgetConfigStore.getOrCreateConfig(context, appWidgetId).let { config ->
                config.contractId = newOptions.getString("contract id") ?: "-1"
                config.msisdn = newOptions.getString("msisdn") ?: ""
                config.textColor = newOptions.getInt("textColor", config.textColor)
                config.backgroundColor = newOptions.getInt("backgroundColor", config.backgroundColor)
                config.usedVolumeColor = newOptions.getInt("usedVolumeColor", config.usedVolumeColor)
            }

            val widgetIds = dataConsumptionWidget.getWidgetIds(context).toSet()
            widgetConfigStore.configs.removeAll { it.widgetInstanceId !in widgetIds }

            dataStore.widgetConfigs.value = widgetConfigStore
        }

        updater.updateWidgetsByInstanceIds(intArrayOf(appWidgetId))
    }
}
