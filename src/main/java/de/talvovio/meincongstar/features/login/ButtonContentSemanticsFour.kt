/*
 * Passes the semantics receiver together with the fixed value 4f to ql4.m.
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import obfuscated.ql4

object ButtonContentSemanticsFour : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        ql4.m(p1, 4f)
    }
}
