/*
 * A single shared semantics block that sets the receiver's content description to the fixed text
 * "hint icon". Screen readers announce that text for any node the block is applied to.
 */
package de.talvovio.meincongstar.features.profile

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object ProfileViewKtProfileHintIconSemantics : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
        clearAndSetSemantics.contentDescription = "hint icon"
    }
}
