/*
 * Stamps a dialog's lastTimeShown with a given timestamp and deactivates it, applied as a function
 * to a mutable dialog list.
 */
package de.talvovio.meincongstar.core.dialog

internal class MarkDialogAsShownLambda(
    private val name: DialogName,
    private val timeStamp: Long,
) : (MutableList<DialogPriority>) -> Unit {

    private fun execute(currentDialogs: MutableList<DialogPriority>) {
        // An absent name changes nothing.
        currentDialogs.find { it.name == name }?.apply {
            this.lastTimeShown = timeStamp
            this.isActive = false
        }
    }

    override fun invoke(currentDialogs: MutableList<DialogPriority>) =
        execute(currentDialogs)

}
