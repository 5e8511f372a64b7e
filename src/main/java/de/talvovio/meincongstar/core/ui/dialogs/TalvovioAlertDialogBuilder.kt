/*
 * Wraps an AlertDialog.Builder with the app's alert style in a chainable API. Each setter
 * configures the builder and returns this object. create() builds the AlertDialog and stores it in
 * the single DialogHandle. That handle exists from construction, so button, dismiss and list
 * callbacks and attachTo can receive it before the dialog is built. Its methods do nothing, and
 * isShowing returns false, until create() has run. The usual order is setters, then create(), then
 * show() on the returned handle.
 */
package de.talvovio.meincongstar.core.ui.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.util.doOnCancellation

import java.util.Locale

import kotlinx.coroutines.CoroutineScope

import obfuscated.DefaultNegativeListener
import obfuscated.DismissListener
import obfuscated.Logger
import obfuscated.NegativeListener
import obfuscated.PositiveListener
import obfuscated.PositiveResListener
import obfuscated.ShowableDialog

class TalvovioAlertDialogBuilder(
    val context: Context,
    scope: CoroutineScope
) {
    companion object

    val builder =
            AlertDialog.Builder(context, R.style.Talvovio_Dialog_Alert)

    /**
     * Every create() call returns this same handle. Calling create() again replaces the wrapped
     * AlertDialog, so the handle only controls the last one.
     */
    val dialog = DialogHandle()
    init {
        // Dismiss a still visible dialog once the scope is cancelled
        scope.doOnCancellation {
            // Before create() isShowing is false, so cancelling the scope early does nothing.
            if(dialog.isShowing()) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Hands over the shared handle at once, even if create() has not run yet. A null callback is
     * skipped.
     */
    fun attachTo(dialogCallback: DialogCallback?) {
        dialogCallback?.onDialog(dialog)
    }

    fun interface DialogCallback {
        fun onDialog(handle: DialogHandle)
    }

    class DialogHandle : ShowableDialog {
        /**
         * Set by create(); null until then.
         */
        var dialog: AlertDialog? = null

        override fun cancel() {
            dialog?.cancel()
        }

        override fun dismiss() {
            // Any exception from dismissing is logged at info level and swallowed, so callers such
            // as the scope-cancel hook never see it.
            try {
                dialog?.dismiss()
            } catch(e: Exception) {
                Logger.i(e, "Could not dismiss alert dialog (may already have been dismissed.")
            }
        }

        override fun isShowing(): Boolean {
            return dialog?.isShowing ?: false
        }

        override fun show() {
            dialog?.show()
        }

    }

    fun create(): DialogHandle {
        val alertDialog = builder.create()
        dialog.dialog = alertDialog
        return dialog
    }

    fun setCancelable(cancelable: Boolean): TalvovioAlertDialogBuilder = apply {
        builder.setCancelable(cancelable)
    }

    fun setMessageRes(@StringRes msgRes: Int): TalvovioAlertDialogBuilder = apply {
        builder.setMessage(msgRes)
        context.getString(msgRes)
    }

    fun setMessageText(string: String): TalvovioAlertDialogBuilder = apply {
        builder.setMessage(string)
    }

    /** Shows the [adapter]'s rows as the dialog's list; a tap hands the dialog and the row's index to [onItemClick]. */
    fun setAdapter(adapter: android.widget.ListAdapter, onItemClick: (DialogHandle, Int) -> Unit): TalvovioAlertDialogBuilder = apply {
        // The framework's dialog argument is ignored; the callback gets the shared handle instead,
        // and which is the tapped row's index.
        builder.setAdapter(adapter) { _, which -> onItemClick(dialog, which) }
    }

    fun setDefaultNegativeButton(onClick: DialogCallback?): TalvovioAlertDialogBuilder = apply {
        // Labels the button with the app's default negative text and passes this builder and the
        // callback to the listener.
        builder.setNegativeButton(R.string.dialog_negative, DefaultNegativeListener(this, onClick))
    }

    fun setNegativeButton(text: String, onClick: DialogCallback?): TalvovioAlertDialogBuilder = apply {
        builder.setNegativeButton(text, NegativeListener(this, onClick))
    }

    fun setOnDismissListener(onDismiss: DialogCallback?): TalvovioAlertDialogBuilder = apply {
        // The listener gets this builder and the callback, which may be null.
        builder.setOnDismissListener(DismissListener(this, onDismiss))
    }

    fun setPositiveButtonRes(@StringRes messageRes: Int, onClick: DialogCallback?): TalvovioAlertDialogBuilder = apply {
        builder.setPositiveButton(messageRes, PositiveResListener(this, onClick))
    }

    fun setPositiveButton(text: String, onClick: DialogCallback?): TalvovioAlertDialogBuilder = apply {
        builder.setPositiveButton(text, PositiveListener(this, onClick))
    }

    fun setTitleRes(@StringRes titleRes: Int): TalvovioAlertDialogBuilder = apply {
        // Goes through setTitle, so resource titles are upper-cased and shown in the custom view
        // too.
        setTitle(context.getString(titleRes))
    }

    fun setTitle(title: String): TalvovioAlertDialogBuilder = apply {
        // Inflated without a parent, so layout params on the layout's root are not applied. The
        // cast throws if that root is not a TextView.
        val titleView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_title, null) as TextView
        // The default locale is used for upper-casing, for example "Hinweis" becomes "HINWEIS".
        titleView.text = title.uppercase(Locale.getDefault())
        builder.setCustomTitle(titleView)
    }

    interface Marker
}
