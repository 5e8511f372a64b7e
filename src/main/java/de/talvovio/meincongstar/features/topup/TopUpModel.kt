package de.talvovio.meincongstar.features.topup

import de.talvovio.meincongstar.core.network.mars.topup.TopUpCashCodeResponse
import de.talvovio.meincongstar.core.network.mars.topup.TopUpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.DialogProvider
import obfuscated.Inject
import obfuscated.MarsApiDelegate
import obfuscated.RatingSource

class TopUpModel @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    private val dialogProvider: DialogProvider
) {

    /**
     * amount and bankAccount default to null and are forwarded unchanged. cashCode is always null
     * for an instant top-up.
     */
    suspend fun topUp(
        customerId: String,
        contractId: String,
        correlationId: String,
        amount: TopUpRequest.Amount? = null,
        bankAccount: TopUpRequest.BankAccount? = null
    ) {
        // The request runs on IO. The code below resumes on the caller's dispatcher.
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
        // Reached only when the request returned without throwing, so a failed top-up never asks
        // for a rating.
        dialogProvider.handleSharedDialog(RatingSource.PlayStoreRating)
    }

    /**
     * Cash-code top-ups always send amount and bankAccount as null, and return the server's
     * response.
     */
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
}
