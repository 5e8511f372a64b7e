/*
 * Builds a forced-update alert whose title, message and button label each come from
 * ForcedUpdateInfo, or from a string resource when that field is null. The positive button calls
 * openUpdateUrl, which opens either the given URL or the store URL from resources.
 */
package de.talvovio.meincongstar.features.forceupdate

import android.content.Context
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.util.ExternalUrls
import javax.inject.Inject

class ForceUpdateDialogBuilder @Inject constructor(private val externalUrls: ExternalUrls) {

    fun createDialog(context: Context, forcedUpdateInfo: ForcedUpdateInfo): TalvovioAlertDialog {
        return TalvovioAlertDialogBuilder(context).apply {
            // Each field falls back on its own: a title with a null message shows that title above
            // the default message.
            setTitle(forcedUpdateInfo.title ?: context.getString(R.string.open_link_dialog_title))
            setMessage(forcedUpdateInfo.message
                ?: context.getString(R.string.login_update_popup_message))
            setPositiveButtonText(
                forcedUpdateInfo.buttonLabel
                    ?: context.getString(R.string.login_update_popup_confirm)
            ) {
                openUpdateUrl(context, forcedUpdateInfo)
            }
            // The dialog is not cancelable, so the positive button is the only action this builder
            // adds.
            setCancelable(false)
        }.create()
    }

    fun openUpdateUrl(context: Context, forcedUpdateInfo: ForcedUpdateInfo) {
        externalUrls.openUrlWithFallback(
            context = context,
            url = forcedUpdateInfo.url ?: context.getString(R.string.playstore_url),
            optFallbackMessage = if (forcedUpdateInfo.url == null) {
                context.getString(R.string.google_play_not_installed)
            } else {
                null
            }
        )
    }
}
