/*
 * Semantics block that calls f on the receiver only when the UI state holds a non-empty error
 * message; a null or empty message adds nothing.
 */
package de.talvovio.meincongstar.features.login

import obfuscated.LoginUiState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import obfuscated.f

internal class OptionMenuButtonSemantics(
    private val uiState: LoginUiState
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        uiState.errorMessage
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                receiver.f()
            }
    }
}
