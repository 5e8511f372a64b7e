/*
 * Hands the semantics receiver straight to ql4.f, like the bottom content semantics objects.
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import obfuscated.ql4

object LogoHeaderSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        ql4.f(p1)
    }
}
