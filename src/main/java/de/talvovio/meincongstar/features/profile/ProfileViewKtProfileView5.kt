/*
 * Re-runs ProfileViewContent with the captured state and callback, passing the flags before the
 * composer. The incoming changed value goes unused, and the captured flags get their lowest bit
 * set before ComposeFlags.updateChangedFlags.
 */
package de.talvovio.meincongstar.features.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import obfuscated.ComposeFlags
import obfuscated.ProfileUiState

internal class ProfileViewKtProfileView5(
    private val changedFlags: Int,
    private val profileUIState: ProfileUiState,
    private val onEvent: (ProfileEvent) -> Unit,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        ProfileViewContent(
            ComposeFlags.updateChangedFlags(changedFlags or 1),
            composer,
            profileUIState,
            onEvent,
        )
    }
}
