/*
 * Click handler that sends ProfileEvent.ClickPassword to the captured callback each time it is
 * invoked.
 */
package de.talvovio.meincongstar.features.profile

import kotlin.jvm.internal.Lambda

internal class ProfileViewKtProfileExtraItemListCardPasswordClick(
    private val onEvent: (ProfileEvent) -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onEvent(ProfileEvent.ClickPassword)
    }
}
