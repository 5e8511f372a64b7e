/*
 * Hands the semantics receiver straight to ql4.f and sets no other property itself.
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import obfuscated.ql4

object BottomContentSemanticsTwo : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        ql4.f(p1)
    }
}
