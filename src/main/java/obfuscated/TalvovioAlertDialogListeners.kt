package obfuscated

import android.content.DialogInterface
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder

/*
 * The button and dismiss listeners of TalvovioAlertDialogBuilder: each hands the builder's dialog
 * handle to the caller's callback (none given: nothing happens beyond the dialog closing).
 */

class PositiveListener(
    private val builder: TalvovioAlertDialogBuilder,
    private val callback: TalvovioAlertDialogBuilder.DialogCallback?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback?.onDialog(builder.dialog)
    }
}

class PositiveResListener(
    private val builder: TalvovioAlertDialogBuilder,
    private val callback: TalvovioAlertDialogBuilder.DialogCallback?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback?.onDialog(builder.dialog)
    }
}

class NegativeListener(
    private val builder: TalvovioAlertDialogBuilder,
    private val callback: TalvovioAlertDialogBuilder.DialogCallback?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback?.onDialog(builder.dialog)
    }
}

class DefaultNegativeListener(
    private val builder: TalvovioAlertDialogBuilder,
    private val callback: TalvovioAlertDialogBuilder.DialogCallback?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback?.onDialog(builder.dialog)
    }
}

class DismissListener(
    private val builder: TalvovioAlertDialogBuilder,
    private val callback: TalvovioAlertDialogBuilder.DialogCallback?,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        callback?.onDialog(builder.dialog)
    }
}
