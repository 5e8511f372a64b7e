/*
 * Re-runs PaymentTypePaypal with the captured payment state, ignores the incoming changed value,
 * and passes the captured flags with the lowest bit set through ComposeFlags.updateChangedFlags.
 */
package de.talvovio.meincongstar.features.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import obfuscated.ComposeFlags
import obfuscated.PaymentUiState

internal class ProfileViewKtPaymentTypePaypal2(
    private val state: PaymentUiState,
    private val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        PaymentTypePaypal(state, composer, ComposeFlags.updateChangedFlags(changedFlags or 1))
    }
}
