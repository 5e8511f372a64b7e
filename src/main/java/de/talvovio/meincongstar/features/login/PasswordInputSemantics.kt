/*
 * Sets traversal index 2 on the password field, ordering it after the username field (1) and
 * before the top content (5).
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import obfuscated.traversalIndex

internal object PasswordInputSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.traversalIndex = 2f
    }
}
