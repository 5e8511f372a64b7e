/*
 * Adapts a LoginEvent callback into a no-argument click handler that always sends
 * OnContractCancellationClick.
 */
package de.talvovio.meincongstar.features.login

internal class OptionMenuContractCancellationClick(
    private val onEvent: (LoginEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        onEvent(LoginEvent.OnContractCancellationClick)
    }
}
