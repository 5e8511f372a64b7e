package de.talvovio.meincongstar.shared.ui.dialogs;

import android.content.DialogInterface;

/**
 * Handle returned by TalvovioAlertDialogBuilder, so callers never touch the AppCompat AlertDialog.
 */
public interface TalvovioAlertDialog extends DialogInterface {

    /**
     * Whether the dialog is currently showing.
     *
     * @return True if the dialog is currently showing.
     */
    boolean isShowing();

    void show();

}
