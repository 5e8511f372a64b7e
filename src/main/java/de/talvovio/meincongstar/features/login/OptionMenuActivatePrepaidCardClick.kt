/*
 * Adapts a LoginEvent callback into a no-argument click handler that always sends
 * OnActivatePrepaidCardClick.
 */
package de.talvovio.meincongstar.features.login

internal class OptionMenuActivatePrepaidCardClick(
    private val onEvent: (LoginEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        onEvent(LoginEvent.OnActivatePrepaidCardClick)
    }
}
