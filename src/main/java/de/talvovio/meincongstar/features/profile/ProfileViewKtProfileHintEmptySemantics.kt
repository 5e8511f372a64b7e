/*
 * A single shared semantics block whose invoke leaves the receiver untouched, so a node it is
 * applied to gains no properties from it.
 */
package de.talvovio.meincongstar.features.profile

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ProfileViewKtProfileHintEmptySemantics : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Adds no semantics properties.
    }
}
