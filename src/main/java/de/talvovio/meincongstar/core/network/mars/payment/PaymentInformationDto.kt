/*
 * Groups bank account, status and PayPal account; bankAccount has no default, so every constructor
 * call must pass it, even as null.
 */
package de.talvovio.meincongstar.core.network.mars.payment

import androidx.annotation.Keep

@Keep
data class PaymentInformationDto(
    var bankAccount: BankAccountDto?,
    var status: PaymentInformationStatusDto? = null,
    val payPalAccount: PayPalAccountDto? = null,
)
