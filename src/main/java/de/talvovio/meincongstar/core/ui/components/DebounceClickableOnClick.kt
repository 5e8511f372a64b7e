package de.talvovio.meincongstar.core.ui.components

import obfuscated.Debouncer

/**
 * A helper class to debounce the [onClick] lambda.
 */
private class DebounceClickableOnClick(
    private val debouncer: Debouncer,
    private val onClick: () -> Unit
): () -> Unit {
    override fun invoke() {
        // Clicks the debouncer rejects are dropped, not queued.
        if(debouncer.isAllowed()) {
            onClick()
        }
    }
}
