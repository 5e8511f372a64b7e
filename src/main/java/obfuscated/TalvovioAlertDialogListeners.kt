package obfuscated

import android.content.DialogInterface
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder

/*
 * The button and dismiss listeners of TalvovioAlertDialogBuilder: each hands the builder's dialog
 * handle to the caller's callback (none given: nothing happens beyond the dialog closing). The
 * builder names one per button; all do the same.
 */

class PositiveListener(
    private val builder: TalvovioAlertDialogBuilder,
    private val callback: TalvovioAlertDialogBuilder.DialogCallback?,
) : DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    override fun onClick(dialog: DialogInterface, which: Int) = onDismiss(dialog)

    override fun onDismiss(dialog: DialogInterface) {
        callback?.onDialog(builder.dialog)
    }
}

typealias PositiveResListener = PositiveListener
typealias NegativeListener = PositiveListener
typealias DefaultNegativeListener = PositiveListener
typealias DismissListener = PositiveListener
