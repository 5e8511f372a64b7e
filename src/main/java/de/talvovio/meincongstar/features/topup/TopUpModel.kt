/*
 * Runs the backend top-up calls for a contract and bridges them to Rx streams. The suspend
 * functions build a TopUpRequest of the matching type, call the API delegate on the IO dispatcher
 * and return its result. The Observable variants read the customer and selected-contract IDs from
 * the repository's data store and make a fresh random correlation ID per call. They then run the
 * suspend code with runBlocking on Rx's IO scheduler. Backend HTTP errors are turned into domain
 * errors only for IBAN checks and cash codes, and all others reach the subscriber unchanged.
 */
package de.talvovio.meincongstar.features.topup

import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.network.mars.bankaccount.ValidateIbanRequest
import de.talvovio.meincongstar.core.network.mars.topup.TopUpCashCodeResponse
import de.talvovio.meincongstar.core.network.mars.topup.TopUpRequest
import de.talvovio.meincongstar.features.bankaccount.mars.BankAccountValidationRequest
import de.talvovio.meincongstar.features.topup.mars.CheckBankAccountError
import de.talvovio.meincongstar.features.topup.mars.TopUpAmountType
import de.talvovio.meincongstar.shared.database.BankAccount
import de.talvovio.meincongstar.shared.network.MarsError
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import obfuscated.DialogProvider
import obfuscated.ErrorResponseParser
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import obfuscated.RatingSource
import retrofit2.HttpException
import rx.Observable
import rx.schedulers.Schedulers

class TopUpModel @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    private val dialogProvider: DialogProvider,
    private val selectedContractRepository: SelectedContractRepository
) {

    suspend fun topUp(
        customerId: String,
        contractId: String,
        correlationId: String,
        amount: TopUpRequest.Amount? = null,
        bankAccount: TopUpRequest.BankAccount? = null
    ) {
        // Only the request runs on IO; the rating dialog below is handled back on the caller's
        // dispatcher, and only after the call returned without throwing, so a failed top-up never
        // triggers it.
        withContext(Dispatchers.IO) {
            protectedServices.delegate.topUp(
                customerId,
                contractId,
                correlationId,
                TopUpRequest(
                    amount = amount,
                    type = TopUpRequest.Type.INSTANT_TOPUP,
                    bankAccount = bankAccount,
                    cashCode = null
                )
            )
        }
        dialogProvider.handleSharedDialog(RatingSource.PlayStoreRating)
    }

    suspend fun topUpCashCode(
        customerId: String,
        contractId: String,
        correlationId: String,
        cashCode: String
    ): TopUpCashCodeResponse = withContext(Dispatchers.IO) {
        protectedServices.delegate.topUpWithCashCode(
            customerId,
            contractId,
            correlationId,
            TopUpRequest(
                type = TopUpRequest.Type.CASHCODE_TOPUP,
                amount = null,
                bankAccount = null,
                cashCode = cashCode
            )
        )
    }

    suspend fun topUpStatus(customerId: String, contractId: String) = withContext(Dispatchers.IO) {
        protectedServices.delegate.getTopUpStatus(customerId, contractId)
    }

    // Older-version members (rx), used by the older top-up Activities' view models. They run the
    // calls above for the selected contract, each subscribed on the IO scheduler.

    private fun <T> rxCall(call: suspend () -> T): Observable<T> =
        Observable.fromCallable { runBlocking { call() } }.subscribeOn(Schedulers.io())

    /** Emits one null item once the top-up succeeded. */
    @Suppress("UNCHECKED_CAST")
    private fun rxTopUp(amount: TopUpRequest.Amount?, bankAccount: TopUpRequest.BankAccount?): Observable<Void> =
        rxCall<Void?> {
            // The IDs are read when the Observable is subscribed, not when it is built, because
            // fromCallable defers the whole block; every subscription therefore sends a new top-up
            // with a new correlation ID.
            val dataStore = selectedContractRepository.dataStore
            topUp(
                customerId = dataStore.getCustomerId(),
                contractId = dataStore.getSelectedContractId(),
                correlationId = UUID.randomUUID().toString(),
                amount = amount,
                bankAccount = bankAccount
            )
            // The block yields null as its only item, which the unchecked cast then exposes as
            // Observable<Void>.
            null
        } as Observable<Void>

    fun performTopUp(amount: TopUpAmountType): Observable<Void> =
        rxTopUp(TopUpRequest.Amount.fromDisplayValue(amount.displayValue), null)

    /** An initial top-up is always fifteen, here from the given account. */
    fun performInitialTopUp(iban: String, bic: String): Observable<Void> =
        rxTopUp(TopUpRequest.Amount.FIFTEEN, TopUpRequest.BankAccount(iban, bic))

    /** An initial top-up from the stored account. */
    fun performInitialTopUp(): Observable<Void> = rxTopUp(TopUpRequest.Amount.FIFTEEN, null)

    /**
     * Emits the checked account; an IBAN the backend rejects (HTTP 400) ends in CheckBankAccountError.
     */
    fun checkBankAccount(request: BankAccountValidationRequest): Observable<BankAccount> =
        rxCall {
            try {
                val validated = withContext(Dispatchers.IO) {
                    protectedServices.delegate.validateIban(ValidateIbanRequest(request.iban))
                }
                // The account is built from the IBAN and BIC the backend returned, so the BIC
                // comes from the validation rather than from the request.
                BankAccount(iban = validated.iban, bic = validated.bic)
            } catch (e: HttpException) {
                // Any other HTTP status, and any non-HTTP failure, reaches the subscriber as the
                // original exception.
                if (e.code() == 400) throw CheckBankAccountError() else throw e
            }
        }

    /**
     * The code goes to the selected contract, whose number is msisdn. A refused code ends in the
     * backend's MarsError, whose text the cash-code view shows.
     */
    fun topUpWithCashCode(msisdn: String, cashCode: String): Observable<TopUpCashCodeResponse> =
        rxCall {
            val dataStore = selectedContractRepository.dataStore
            try {
                topUpCashCode(dataStore.getCustomerId(), dataStore.getSelectedContractId(), UUID.randomUUID().toString(), cashCode)
            } catch (e: HttpException) {
                // When the error body parses, its text, code and reason become a MarsError, with
                // the code converted by toInt, which throws NumberFormatException for a
                // non-numeric code; when parsing yields null, the original HttpException is
                // rethrown.
                throw ErrorResponseParser.parse(e)?.run { MarsError(errorText, errorCode.toInt(), errorReason) } ?: e
            }
        }
}
