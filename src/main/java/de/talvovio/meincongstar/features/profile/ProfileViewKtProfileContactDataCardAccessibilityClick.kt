/*
 * Accessibility click action that sends ProfileEvent.ClickChangeContactData to the captured
 * callback and always returns true.
 */
package de.talvovio.meincongstar.features.profile

import kotlin.jvm.internal.Lambda

internal class ProfileViewKtProfileContactDataCardAccessibilityClick(
    private val onEvent: (ProfileEvent) -> Unit,
) : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean {
        onEvent(ProfileEvent.ClickChangeContactData)
        return true
    }
}
