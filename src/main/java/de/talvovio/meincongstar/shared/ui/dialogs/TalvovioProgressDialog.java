/*
 * Platform ProgressDialog subclass that only forwards the context to its superclass constructor.
 */
package de.talvovio.meincongstar.shared.ui.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

public class TalvovioProgressDialog extends ProgressDialog {

    public TalvovioProgressDialog(Context context) {
        super(context);
    }
}
