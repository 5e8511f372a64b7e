/*
 * Books a triple SIM for the currently selected contract through the Mars API and turns the
 * wrapped call result into either the response body or a thrown error. bookSimCard reads the
 * contract id from the selected-contract repository when it is called and fails early when no
 * usable id exists. It then builds the request from the triple-SIM rate plan and an SMS
 * confirmation code. The wrapped result is unpacked inside map on the returned Single, so failures
 * reach subscribers as Single errors.
 */
package de.talvovio.meincongstar.features.simcard.book

import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.network.MarsError
import de.talvovio.meincongstar.core.network.StandardErrorResponse
import de.talvovio.meincongstar.core.network.mars.confirmationcode.ConfirmationCodeRequestType
import de.talvovio.meincongstar.core.network.mars.simcard.BookSimCardRequest
import de.talvovio.meincongstar.core.network.mars.simcard.BookSimCardResponseDto
import obfuscated.MarsApiDelegate
import javax.inject.Inject
import javax.inject.Singleton
import obfuscated.RetainedMarker
import okhttp3.ResponseBody
import retrofit2.Converter
import rx.Single

/**
 * One shared instance serves every injection site, and it keeps no mutable state of its own
 * between calls.
 */
@Singleton
@RetainedMarker
class BookSimCardModel @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    private val errorConverter: Converter<ResponseBody, StandardErrorResponse?>,
    private val selectedContractRepository: SelectedContractRepository
) {

    fun bookSimCard(
        correlationId: String,
        customerId: String,
        confirmationCode: String,
    ): Single<BookSimCardResponseDto> {
        // The contract is read once per call, so a contract change after this point does not alter
        // a Single that has already been built.
        val orderableContract = selectedContractRepository.selectedContractFlow.value
        val contractId = orderableContract?.contractId
        // An empty id, a null id and "-1" are all rejected the same way, with an
        // IllegalStateException and no network call.
        if (contractId.isNullOrEmpty() || contractId == "-1") {
            return Single.error(IllegalStateException("No active contract or contract id is null"))
        }

        return protectedServices.bookSimCard(
            correlationId,
            customerId,
            contractId,
            BookSimCardRequest(
                checkNotNull(SimType.TRIPLE_SIM.ratePlanId()),
                BookSimCardRequest.Authorization(
                    confirmationCode,
                    ConfirmationCodeRequestType.SMS.name
                )
            )
        ).map {
            // A null body means no successful content arrived, and an exception thrown inside map
            // becomes the Single's error.
            val body = it.response()?.body()
            if (body == null) {
                // Prefer the transport error, then the converted error body, then a generic error
                throw it.error() ?: it.response()?.errorBody()?.let { errorBody ->
                    errorConverter.convert(errorBody)!!.toMarsError()
                } ?: MarsError(null as String?)
            }

            // Bodies that arrive without an order number are rejected too, so subscribers receive
            // only bodies whose order number is non-empty.
            if (body.orderNumber.isEmpty()) {
                throw MarsError("oderNumber is empty!")
            }
            body
        }
    }
}
