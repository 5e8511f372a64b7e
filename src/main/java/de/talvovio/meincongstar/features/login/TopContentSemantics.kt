/*
 * Gives the top content traversal index 5, the highest value set here, so it follows username (1)
 * and password (2).
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import obfuscated.traversalIndex

internal object TopContentSemantics : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.traversalIndex = 5f
    }
}
