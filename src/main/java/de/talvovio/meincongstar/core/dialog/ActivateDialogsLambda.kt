/*
 * Applies each name/flag pair to a mutable dialog list through updateDialogPriority, stamping
 * lastConditionCheck on every matched dialog.
 */
package de.talvovio.meincongstar.core.dialog

internal class ActivateDialogsLambda(
    private val pairs: List<Pair<DialogName, Boolean>>,
    private val dataStore: DialogRepository,
) : (MutableList<DialogPriority>) -> Unit {

    /**
     * Pairs run in order, so for a duplicate name the last pair wins.
     */
    private fun execute(dialogs: MutableList<DialogPriority>) =
        pairs.forEach { (name, isActive) ->
            dataStore.updateDialogPriority(dialogs, name, isActive, true)
        }

    override fun invoke(dialogs: MutableList<DialogPriority>) =
        execute(dialogs)
}
