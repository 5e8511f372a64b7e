package obfuscated

/** A dialog as its holders see it: shown, dismissed or cancelled through a handle. */
interface ShowableDialog {
    fun cancel()
    fun dismiss()
    fun isShowing(): Boolean
    fun show()
}
