/*
 * Gives the username field traversal index 1, the lowest value set in these semantics blocks, so
 * it is ordered first.
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import obfuscated.traversalIndex

internal object UsernameInputSemantics : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.traversalIndex = 1f
    }
}
