package obfuscated

import de.talvovio.meincongstar.features.widget.LastHttpErrorTimestamps
import de.talvovio.persistence.DataStore
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

/**
 * What the data consumption widgets keep: the config of each placed widget (under the name the
 * older "WIDGET_CONFIGURATIONS" preference is migrated to by SystemDataStore) and, per contract,
 * when loading its consumption last failed with an HTTP error. The flows are looked up on first
 * use, after the data store has been initialized.
 */
class WidgetDataStore @Inject constructor(private val dataStore: DataStore) {

    val widgetConfigs: MutableStateFlow<WidgetConfigStore?> by lazy {
        dataStore.persistentStateFlow<WidgetConfigStore?>(
            "widget_data_consumption_configs", typeOf<WidgetConfigStore?>(), null
        )
    }

    /** The same flow as [widgetConfigs]. */
    val configStoreFlow: MutableStateFlow<WidgetConfigStore?>
        get() = widgetConfigs

    val lastHttpErrors: MutableStateFlow<LastHttpErrorTimestamps?> by lazy {
        dataStore.persistentStateFlow<LastHttpErrorTimestamps?>(
            "widget_data_consumption_last_http_errors", typeOf<LastHttpErrorTimestamps?>(), null
        )
    }
}
