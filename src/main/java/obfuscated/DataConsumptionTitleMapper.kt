package obfuscated

import android.content.Context
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumption
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionUpdateState
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * Gives a [DataConsumption] the title, subtitle and short text that match its update state: the
 * backend's texts when the data is current, the app's own messages when the user is logged out,
 * no contract is selected, the device is offline or the service could not be reached.
 */
class DataConsumptionTitleMapper @Inject constructor(private val context: Context) {

    fun translate(consumption: DataConsumption, appendDatabaseUpdateInfo: Boolean): DataConsumption {
        val resources = context.resources
        val (title, subtitle) = when (consumption.updateState) {
            DataConsumptionUpdateState.NOMINAL,
            DataConsumptionUpdateState.LOADING_INITIALLY -> consumption.title to consumption.subtitle
            DataConsumptionUpdateState.LOGGED_OUT ->
                resources.getString(R.string.data_consumption_widget_logged_out_title) to
                    resources.getString(R.string.data_consumption_widget_logged_out_subtitle)
            DataConsumptionUpdateState.NO_CONTRACT_SELECTED,
            DataConsumptionUpdateState.OBSOLETE_CONTRACT_SELECTED ->
                resources.getString(R.string.data_consumption_widget_no_contract_selected_title) to
                    resources.getString(R.string.data_consumption_widget_no_contract_selected_subtitle)
            DataConsumptionUpdateState.DEVICE_IS_OFFLINE ->
                resources.getString(R.string.data_consumption_widget_offline_title) to
                    resources.getString(R.string.data_consumption_widget_offline_subtitle)
            DataConsumptionUpdateState.IO_ERROR,
            DataConsumptionUpdateState.HTTP_ERROR ->
                (consumption.title ?: resources.getString(R.string.data_consumption_widget_service_not_available_hint)) to
                    resources.getString(R.string.data_consumption_widget_service_not_available_hint)
        }
        // Stale data carries the time of its last successful update.
        val lastUpdated = consumption.lastUpdated
        val shownSubtitle = if (appendDatabaseUpdateInfo && consumption.updateFailed && lastUpdated != null) {
            listOfNotNull(
                subtitle,
                resources.getString(
                    R.string.data_consumption_widget_timestamp_title,
                    DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").format(lastUpdated)
                )
            ).joinToString("\n")
        } else subtitle
        return consumption.copy(title = title, subtitle = shownSubtitle, shortText = title)
    }
}
