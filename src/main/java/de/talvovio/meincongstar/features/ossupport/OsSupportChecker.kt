package de.talvovio.meincongstar.features.ossupport

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder.TalvovioDialogCallback
import de.talvovio.meincongstar.shared.util.Clock
import de.talvovio.meincongstar.shared.util.DateTimeUtils
import de.talvovio.meincongstar.shared.util.Open
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.LocalDate

/**
 * Utility to check and handle cases when a no longer supported os version is installed
 * on the mobile device.
 */
@ApplicationScope
@Singleton
@Open
class OsSupportChecker @Inject constructor(private val clock: Clock) {

    /**
     * The same date sets the date in the logged-in message and ends the dialog's dismiss and
     * continue buttons.
     */
    private val cutoffDate = LocalDate.of(2020, 9, 30)

    /**
     * Returns true when a supported os version is installed.
     */
    fun isOsSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    /**
     * Creates a dialog that shows the not supported os message.
     *
     * @param context any context is enough to create an dialog
     * @param loggedIn controls the message and the behavior of the buttons
     * @param posBtnAction invoked by the positive button, which is only shown
     * when logged in or before the cutoff date
     */
    fun createNotSupportedDialog(context: Context, loggedIn: Boolean, posBtnAction: () -> Unit): TalvovioAlertDialog {
        // Both branches assign these vals, so the compiler makes sure every path sets the message
        // and button text.
        val message: String
        val postBtnText: Int
        if (loggedIn) {
            message = context.getString(R.string.os_not_supported_dialog_message_with_date, DateTimeUtils.formatGermanDate(cutoffDate))
            postBtnText = R.string.os_not_supported_dialog_positive_button_logout
        } else {
            message = context.getString(R.string.os_not_supported_dialog_message)
            postBtnText = R.string.dialog_positive
        }
        return TalvovioAlertDialogBuilder(context).run {
            setTitle(context.getString(R.string.os_not_supported_dialog_title))
            setMessage(message)
            // Logged out on or after the cutoff date, no button is added. With
            // setCancelable(false) below, the dialog then cannot be closed.
            if (loggedIn || LocalDate.now(clock).isBefore(cutoffDate)) {
                setPositiveButtonText(context.getString(postBtnText), object : TalvovioDialogCallback {
                    override fun onResult(di: DialogInterface?) {
                        posBtnAction()
                    }
                })
            }
            // isBefore is strict, so the neutral button is gone from the cutoff day itself. The
            // logout button stays.
            if (loggedIn) {
                // Add the possibility to ignore this dialog
                // if the user is loggedIn
                if (LocalDate.now(clock).isBefore(cutoffDate)) {
                    setNeutralButtonText(context.getString(R.string.dialog_positive), object : TalvovioDialogCallback {
                        override fun onResult(di: DialogInterface?) {
                            // NO-OP
                        }
                    })
                }
            }
            // Back and outside touches do not dismiss the dialog. Only the buttons added above can
            // close it.
            setCancelable(false)
            create()
        }
    }
}
