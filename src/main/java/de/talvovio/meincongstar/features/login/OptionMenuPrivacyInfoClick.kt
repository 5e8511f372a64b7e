/*
 * Wraps the event callback as a click handler that emits OnPrivacyInfoClick on every call.
 */
package de.talvovio.meincongstar.features.login

internal class OptionMenuPrivacyInfoClick(
    private val onEvent: (LoginEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        onEvent(LoginEvent.OnPrivacyInfoClick)
    }
}
