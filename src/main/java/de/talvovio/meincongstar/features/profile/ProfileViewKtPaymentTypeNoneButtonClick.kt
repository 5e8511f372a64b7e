/*
 * Click handler that sends ProfileEvent.ClickChangeBankAccount to the captured callback each time
 * it is invoked.
 */
package de.talvovio.meincongstar.features.profile

import kotlin.jvm.internal.Lambda

internal class ProfileViewKtPaymentTypeNoneButtonClick(
    private val onEvent: (ProfileEvent) -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onEvent(ProfileEvent.ClickChangeBankAccount)
    }
}
