/*
 * Forwards a click on the entry to onOptionClicked with that entry, if a handler is set.
 */
package de.talvovio.meincongstar.features.options.checkout

internal class OptionOrderEntryFootnoteClickCallback(
    private val receiver: OptionOrderEntryViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.onOptionClicked?.invoke(receiver.optionOrderEntry)
    }
}
