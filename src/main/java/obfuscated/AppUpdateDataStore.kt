package obfuscated

import de.talvovio.meincongstar.core.ui.dialogs.update.DeepLinkWithTimestamp
import de.talvovio.persistence.DataStore
import kotlin.reflect.typeOf
import javax.inject.Inject

/**
 * What an in-app update keeps across the restart: the deep link that was opened when the update
 * began (executed afterwards if still fresh) and the available version the user chose to skip.
 * The flows are looked up on first use, after the data store has been initialized.
 */
class AppUpdateDataStore @Inject constructor(private val dataStore: DataStore) {

    private val deepLinkFlow by lazy {
        dataStore.persistentStateFlow<DeepLinkWithTimestamp?>(
            "deeplinks_execute_after_app_update", typeOf<DeepLinkWithTimestamp?>(), null
        )
    }

    private val ignoreVersionFlow by lazy {
        dataStore.persistentStateFlow<Int?>(
            "deeplinks_ignore_app_version_after_app_update", typeOf<Int?>(), null
        )
    }

    internal var deepLinkWithTimestamp: DeepLinkWithTimestamp?
        get() = deepLinkFlow.value
        set(value) {
            deepLinkFlow.value = value
        }

    var deepLinkAfterAppUpdateIgnoreVersion: Int?
        get() = ignoreVersionFlow.value
        set(value) {
            ignoreVersionFlow.value = value
        }
}
