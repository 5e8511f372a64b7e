/*
 * Bridges a dialog's cancel event to a dialog builder. On cancel it calls attachTo on the builder
 * captured at construction and passes it the callback captured alongside. The DialogInterface
 * given to onCancel is not used, so the same builder and callback pair runs whichever dialog is
 * cancelled.
 */
package obfuscated;

import android.content.DialogInterface;

import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final TalvovioAlertDialogBuilder dialogBuilder;
    public final TalvovioAlertDialogBuilder.DialogCallback callback;

    public DialogCancelListener(TalvovioAlertDialogBuilder dialogBuilder, TalvovioAlertDialogBuilder.DialogCallback callback) {
        this.dialogBuilder = dialogBuilder;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        TalvovioAlertDialogBuilder dialogBuilder = this.dialogBuilder;

        dialogBuilder.attachTo(callback);
    }

}
