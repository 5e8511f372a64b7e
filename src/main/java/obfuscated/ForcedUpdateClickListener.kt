package obfuscated

import android.content.Context
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.features.forceupdate.ForceUpdateDialogBuilder
import de.talvovio.meincongstar.features.forceupdate.ForcedUpdateInfo

/** The update button of the forced update dialog: opens the update page of [info]. */
class ForcedUpdateClickListener(
    private val dialogBuilder: ForceUpdateDialogBuilder,
    private val context: Context,
    private val info: ForcedUpdateInfo,
) : TalvovioAlertDialogBuilder.DialogCallback {
    override fun onDialog(handle: TalvovioAlertDialogBuilder.DialogHandle) {
        dialogBuilder.openUpdateUrl(context, info)
    }
}
