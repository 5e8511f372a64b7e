/*
 * Re-runs ProfileExtraItemListCard with the captured profile state and event callback. This call
 * takes the flags first and the composer second. The flags are the captured value with its lowest
 * bit set, passed through ComposeFlags.updateChangedFlags.
 */
package de.talvovio.meincongstar.features.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import obfuscated.ComposeFlags
import obfuscated.ProfileUiState

internal class ProfileViewKtProfileExtraItemListCard1(
    private val changedFlags: Int,
    private val profileUIState: ProfileUiState,
    private val onEvent: (ProfileEvent) -> Unit,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        ProfileExtraItemListCard(
            ComposeFlags.updateChangedFlags(changedFlags or 1),
            composer,
            profileUIState,
            onEvent,
        )
    }
}
