/*
 * Semantics block that marks the bottom label as a polite live region, so accessibility services
 * announce its changes without interrupting current speech.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object BottomLabelSemanticsLambda : ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver[SemanticsProperties.LiveRegion] = LiveRegionMode.Polite
    }
}
