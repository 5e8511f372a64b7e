/*
 * Click handler that forwards ProfileEvent.ClickCommunicationSettings to the captured callback on
 * every invocation and does nothing else.
 */
package de.talvovio.meincongstar.features.profile

import kotlin.jvm.internal.Lambda

internal class ProfileViewKtProfileExtraItemListCardCommunicationSettingsClick(
    private val onEvent: (ProfileEvent) -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onEvent(ProfileEvent.ClickCommunicationSettings)
    }
}
