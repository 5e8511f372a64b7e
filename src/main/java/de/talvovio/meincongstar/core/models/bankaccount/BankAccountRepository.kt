/*
 * Reads, changes and validates a customer's payment details through the remote API and converts
 * the responses into domain models. Each of the three calls switches to the IO dispatcher. The
 * first two take the customer ID from SystemDataStore and reject "-1" before any request is sent.
 * A successful bank account change also triggers a rating dialog through DialogProvider.
 */
package de.talvovio.meincongstar.core.models.bankaccount

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.domain.BankAccountLockedReason
import de.talvovio.meincongstar.core.network.mars.bankaccount.InvalidIbanError
import de.talvovio.meincongstar.core.network.mars.bankaccount.ValidateIbanRequest
import de.talvovio.meincongstar.core.network.mars.changebankaccount.SetPaymentInformationRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import obfuscated.BankAccount
import obfuscated.DialogProvider
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import obfuscated.PayPalAccount
import obfuscated.PaymentInformation
import obfuscated.RatingSource
import obfuscated.ValidatedBankAccount

import retrofit2.HttpException

class BankAccountRepository @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    private val systemDataStore: SystemDataStore,
    private val dialogProvider: DialogProvider
) {

    internal suspend fun getPaymentInformation(): PaymentInformation {
        // require throws IllegalArgumentException here, whereas updateBankAccount uses check and
        // so throws IllegalStateException for the same condition.
        require(systemDataStore.getCustomerId() != "-1") {
            "customerId cannot be -1 when fetching payment information!"
        }

        val customerId = systemDataStore.getCustomerId()

        return withContext(Dispatchers.IO) {
            val response = protectedServices.delegate.getPaymentInformation(
                customerId = customerId
            )

            // A bank account object is always created, even when the response has no bank account,
            // in which case iban, bic and mandate are null.
            PaymentInformation(
                bankAccount =
                    BankAccount(
                        iban = response.bankAccount?.iban,
                        bic = response.bankAccount?.bic,
                        isLocked = response.status?.locked ?: false,
                        lockedMessage = response.status?.message,
                        lockedReason = when(response.status?.reason) {
                            // A missing status yields isLocked false and a null reason; any
                            // unrecognised reason string maps to OTHER rather than failing.
                            null -> null
                            "PERMANENTLY_LOCKED" -> BankAccountLockedReason.PERMANENTLY_LOCKED
                            "CURRENTLY_CHANGING" -> BankAccountLockedReason.CURRENTLY_CHANGING
                            else -> BankAccountLockedReason.OTHER
                        },
                        mandate = response.bankAccount?.mandate,
                    ),
                payPalAccount = response.payPalAccount?.let { dto ->
                    PayPalAccount(
                        payer = dto.payer,
                        isUpdatable = dto.updatable,
                        nonUpdatableReason = dto.reason,
                    )
                },
            )
        }
    }

    internal suspend fun updateBankAccount(
        correlationId: String,
        iban: String,
        bic: String
    ) {
        val customerId = systemDataStore.getCustomerId()
        check(customerId != "-1") {
            "customerId cannot be -1 when changing payment information!"
        }

        withContext(Dispatchers.IO) {
            // The request carries the caller's correlationId unchanged along with the new IBAN and
            // BIC.
            protectedServices.delegate.setPaymentInformation(
                correlationId = correlationId,
                customerId = customerId,
                request = SetPaymentInformationRequest(iban, bic)
            )

            // This runs only after setPaymentInformation returns without throwing, so a failed
            // update shows no rating dialog.
            dialogProvider.handleSharedDialog(RatingSource.PlayStoreRating)
        }
    }

    internal suspend fun validateBankAccount(request: ValidateIbanRequest): ValidatedBankAccount {
        return withContext(Dispatchers.IO) {
            try {
                protectedServices.delegate.validateIban(request).toDomainModel()
            } catch (exception: HttpException) {
                when (exception.code()) {
                    // Only status 400 is translated into InvalidIbanError; other status codes are
                    // rethrown as the original HttpException, and exceptions that are not HTTP
                    // errors are not caught here.
                    400 -> throw InvalidIbanError()
                    else -> throw exception
                }
            }
        }
    }
}
