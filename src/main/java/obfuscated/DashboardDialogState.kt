/*
 * Keeps dashboard dialog priorities and the last-shown dialog value as persisted state flows
 * backed by the data store. On logout it keeps only the dialogs not flagged for clearing and
 * removes the stored last-shown value.
 */
package obfuscated

import de.talvovio.meincongstar.core.dialog.DialogPriority
import de.talvovio.persistence.DataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.typeOf

@Singleton
@RetainedMarker
class DashboardDialogState @Inject constructor(
    private val internalDataStore: DataStore
) : LogoutCleanup {

    val dialogPriorities =
        internalDataStore.persistentStateFlow<List<DialogPriority>?>("dashboard_dialogs", typeOf<List<DialogPriority>?>(), null)

    val lastShownDialog =
        internalDataStore.persistentStateFlow("dashboard_last_shown_dialog", typeOf<Long>(), 0L)

    override fun clearLogoutDialogs() {
        // A null stored list is treated as empty, so after logout the flow holds a list, never
        // null, without any entry whose clearOnLogout is true.
        dialogPriorities.value = (dialogPriorities.value ?: emptyList()).filterNot { it.clearOnLogout }
        // Uses the same key that lastShownDialog is bound to.
        internalDataStore.remove("dashboard_last_shown_dialog")
    }

    companion object
}
