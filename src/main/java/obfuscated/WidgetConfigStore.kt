/*
 * Returns the stored config for a widget instance id, or creates a default from theme colors and
 * stores it.
 */
package obfuscated

import android.content.Context
import androidx.core.content.ContextCompat
import de.talvovio.ja.R
import de.talvovio.meincongstar.features.widget.DataConsumptionWidgetConfig

class WidgetConfigStore {
    val configs = ArrayList<DataConsumptionWidgetConfig>()

    fun getOrCreateConfig(context: Context, widgetInstanceId: Int): DataConsumptionWidgetConfig =
        configs.firstOrNull { it.widgetInstanceId == widgetInstanceId } ?: run {
            val onBackground = ContextCompat.getColor(context, R.color.on_background)
            val background = ContextCompat.getColor(context, R.color.background)
            val consumptionUsed = ContextCompat.getColor(context, R.color.talvovio_consumption_used)
            // The defaults are "-1" and an empty string, followed by the background, on-background
            // and consumption-used colors.
            DataConsumptionWidgetConfig(
                widgetInstanceId,
                "-1",
                "",
                background,
                onBackground,
                consumptionUsed
            ).apply { configs.add(this) }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetConfigStore) return false
        // Equality and hashCode depend only on the list contents, in order.
        return configs == other.configs
    }

    override fun hashCode(): Int = configs.hashCode()

    override fun toString(): String = "DataConsumptionWidgetConfigs(list=$configs)"
}
