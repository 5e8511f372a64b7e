/*
 * Click handler that reads the hint's event when clicked and forwards it to the callback. When
 * that event is null, the click does nothing.
 */
package de.talvovio.meincongstar.features.profile

import kotlin.jvm.internal.Lambda
import obfuscated.MailVerificationHint

internal class ProfileViewKtProfileHintButtonClick(
    private val hintState: MailVerificationHint,
    private val onEvent: (ProfileEvent) -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val event = hintState.event
        if (event != null) {
            onEvent(event)
        }
    }
}
