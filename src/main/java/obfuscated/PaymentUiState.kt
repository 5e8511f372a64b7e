package obfuscated

import de.talvovio.meincongstar.core.domain.BankAccountLockedReason
import de.talvovio.meincongstar.features.profile.PaymentType

/**
 * The payment card of the profile: which payment type is set, the bank account (locked or not)
 * or the PayPal account. The profile view reads it under the shorter names below.
 */
data class PaymentUiState(
    val selectedPaymentType: PaymentType,
    val isBankAccountLocked: Boolean,
    val bankAccountName: String?,
    val bankAccountLockedReason: BankAccountLockedReason?,
    val bankAccountNumber: String?,
    val bankAccountBankCode: String?,
    val bankAccountAccountOwner: String?,
    val payPalAccountAddress: String?,
    val shouldUpdatePaymentInformation: Boolean,
    val mandateId: String? = null,
) {
    val paymentType: PaymentType get() = selectedPaymentType
    val isLocked: Boolean get() = isBankAccountLocked

    /** Only a payment type that asks for an update opens the bank account change. */
    val isClickDisabled: Boolean get() = !shouldUpdatePaymentInformation
    val accountOwner: String? get() = bankAccountAccountOwner
    val paypalAccountOwner: String? get() = payPalAccountAddress

    /** The view masks the digits itself. */
    val redactedIban: String? get() = bankAccountNumber
}
