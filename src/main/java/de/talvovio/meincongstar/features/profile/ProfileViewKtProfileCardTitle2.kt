/*
 * Re-runs ProfileCardTitle with the captured text resource, the optional icon resource and the
 * text and image test tags, in that order. The incoming changed value is ignored, and the captured
 * flags go through ComposeFlags.updateChangedFlags with their lowest bit set.
 */
package de.talvovio.meincongstar.features.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import obfuscated.ComposeFlags

internal class ProfileViewKtProfileCardTitle2(
    private val textResourceId: Int,
    private val iconResId: Int?,
    private val textTestTag: String,
    private val imageTestTag: String,
    private val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        ProfileCardTitle(
            textResourceId,
            iconResId,
            textTestTag,
            imageTestTag,
            composer,
            ComposeFlags.updateChangedFlags(changedFlags or 1),
        )
    }
}
