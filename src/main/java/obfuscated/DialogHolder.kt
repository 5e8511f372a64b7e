package obfuscated

import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder

/**
 * What a dashboard dialog keeps of the alert it put up: the handle of the created dialog and
 * whether it counts as shown. The root detection dialog checks both before it shows another one and
 * clears both when its dialog goes away.
 */
class DialogHolder {
    var dialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    var shown: Boolean = false
}
