package de.talvovio.meincongstar.core.ui

/**
 * Accepts any message and drops it, producing no output.
 */
internal object DebugViewCallback : (String) -> Unit {
    override operator fun invoke(message: String) {
        // Debug messages are discarded.
    }
}
