/*
 * A parcelable pairing a required bank account with an optional PayPal account.
 */
package obfuscated

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentInformation(
    val bankAccount: BankAccount,
    val payPalAccount: PayPalAccount?
) : Parcelable
