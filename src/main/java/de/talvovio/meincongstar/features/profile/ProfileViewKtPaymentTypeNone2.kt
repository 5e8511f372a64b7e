/*
 * Re-runs PaymentTypeNone with the captured locked flag and event callback, ignores the incoming
 * changed value, and passes the captured flags with their lowest bit set through
 * ComposeFlags.updateChangedFlags.
 */
package de.talvovio.meincongstar.features.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import obfuscated.ComposeFlags

internal class ProfileViewKtPaymentTypeNone2(
    private val locked: Boolean,
    private val onEvent: (ProfileEvent) -> Unit,
    private val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        PaymentTypeNone(locked, onEvent, composer, ComposeFlags.updateChangedFlags(changedFlags or 1))
    }
}
