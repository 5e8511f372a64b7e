/*
 * Implements MarsApi by forwarding every call, argument for argument and in the same order, to the
 * injected delegate and returning its result unchanged, so no request is built or changed here.
 * The Retrofit annotations restate each endpoint: @Path values fill URL placeholders, @Header adds
 * request headers, @Query appends URL parameters and @Body is serialized as the request body.
 * Suspend methods return either a decoded body or a Response, and the others return an RxJava 1
 * rx.Single of Result.
 */
package obfuscated

import retrofit2.adapter.rxjava.Result
import de.talvovio.meincongstar.core.network.mars.balance.BalanceDto
import de.talvovio.meincongstar.core.network.mars.bankaccount.ValidateIbanRequest
import de.talvovio.meincongstar.core.network.mars.bankaccount.ValidatedIbanDto
import de.talvovio.meincongstar.core.network.mars.bills.BillDto
import de.talvovio.meincongstar.core.network.mars.changebankaccount.SetPaymentInformationRequest
import de.talvovio.meincongstar.features.changepassword.mars.ChangePasswordRequest
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeRequest
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeVerificationResponse
import de.talvovio.meincongstar.core.network.mars.connectiondata.ConnectionDataConfigRequest
import de.talvovio.meincongstar.core.network.mars.connectiondata.Record
import de.talvovio.meincongstar.core.network.mars.consumption.MarsDataConsumptionResponse
import de.talvovio.meincongstar.core.network.mars.contracts.ContractDto
import de.talvovio.meincongstar.core.network.mars.contracts.ContractSummaryDto
import de.talvovio.meincongstar.core.network.mars.contracts.LegitimationStatusDto
import de.talvovio.meincongstar.core.network.mars.customer.CustomerDto
import de.talvovio.meincongstar.core.network.mars.legipin.LegiPinChangeRequest
import de.talvovio.meincongstar.core.network.mars.legipin.LegiPinResponse
import de.talvovio.meincongstar.core.network.mars.options.OptionGroupDto
import de.talvovio.meincongstar.core.network.mars.options.OrderOptionRequest
import de.talvovio.meincongstar.core.network.mars.payment.PaymentInformationDto
import de.talvovio.meincongstar.core.network.mars.permissions.CustomerChannelPermissions
import de.talvovio.meincongstar.core.network.mars.postbox.PostBoxMessageDetailDto
import de.talvovio.meincongstar.core.network.mars.postbox.PostBoxMessageDto
import de.talvovio.meincongstar.core.network.mars.recommend.RecommendationCodeDto
import de.talvovio.meincongstar.core.network.mars.recommend.RecommendationDto
import de.talvovio.meincongstar.core.network.mars.simcard.BookSimCardRequest
import de.talvovio.meincongstar.core.network.mars.simcard.BookSimCardResponseDto
import de.talvovio.meincongstar.core.network.mars.simcard.BookableSimCardDto
import de.talvovio.meincongstar.core.network.mars.simcard.SimCardDto
import de.talvovio.meincongstar.core.network.mars.topup.TopUpCashCodeResponse
import de.talvovio.meincongstar.core.network.mars.topup.TopUpRequest
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatusDto
import de.talvovio.meincongstar.core.network.mars.validatesim.ValidateSimRequest
import de.talvovio.meincongstar.core.network.mars.validatesim.ValidateSimResponse
import de.talvovio.meincongstar.core.util.mars.GenerateWebTokenRequest
import de.talvovio.meincongstar.core.util.mars.WebToken
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

@Singleton
@RetainedMarker
class MarsApiDelegate @Inject constructor(
    val delegate: MarsApi,
) : MarsApi {
    /**
     * No return type is declared, so it is inferred from delegate.downloadBill. With customerId
     * 123 and billId 456 the path becomes customers/123/bills/456, and the Accept header asks for
     * a PDF.
     */
    @GET("customers/{customerId}/bills/{billId}")
    @Headers("Accept:application/pdf")
    override suspend fun downloadBill(@Path("customerId") customerId: String, @Path("billId") billId: String) = delegate.downloadBill(customerId, billId)

    /**
     * eSIMSupported is sent as a query parameter, e.g. ?eSIMSupported=true after the contract
     * path, and the return type again comes from the delegate.
     */
    @GET("customers/{customerId}/contracts/{contractId}/esim")
    override suspend fun getEsim(@Path("customerId") customerId: String, @Path("contractId") contractId: String, @Query("eSIMSupported") eSIMSupported: Boolean) = delegate.getEsim(customerId, contractId, eSIMSupported)

    /**
     * The correlation id goes out as the X-App-Correlation-Id header, and Response<Void> exposes
     * only the status and headers, with no decoded body.
     */
    @PUT("customers/{customerId}/password")
    override suspend fun changePassword(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Body request: ChangePasswordRequest,
    ): Response<Void> = delegate.changePassword(correlationId, customerId, request)

    /**
     * cacheControl is nullable here, and Retrofit leaves out a header whose value is null, so
     * passing null sends no Cache-Control at all.
     */
    @GET("customers/{customerId}/contracts/{contractId}/balance")
    override suspend fun getBalance(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Header("Cache-Control") cacheControl: String?,
    ): Response<BalanceDto> = delegate.getBalance(customerId, contractId, cacheControl)

    /**
     * This call does not suspend. Result holds either the response or the error, so a failure
     * arrives as a value instead of as a Single error.
     */
    @PATCH("customers/{customerId}/contracts/{contractId}/")
    override fun updateConnectionData(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Body body: ConnectionDataConfigRequest,
    ): rx.Single<Result<Void>> = delegate.updateConnectionData(customerId, contractId, body)

    /**
     * Same method and path as topUpWithCashCode. This variant returns Response<Unit>, so the
     * caller checks the status code instead of reading a body.
     */
    @POST("customers/{customerId}/contracts/{contractId}/top-up")
    override suspend fun topUp(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Header("X-App-Correlation-Id") correlationId: String,
        @Body request: TopUpRequest,
    ): Response<Unit> = delegate.topUp(customerId, contractId, correlationId, request)

    /**
     * Returns the decoded ValidateSimResponse directly, so a non-2xx reply surfaces as a thrown
     * exception instead of a Response to inspect.
     */
    @POST("customers/{customerId}/sim/validate")
    override suspend fun validateSim(@Path("customerId") customerId: String, @Body request: ValidateSimRequest): ValidateSimResponse = delegate.validateSim(customerId, request)

    /**
     * Also an rx.Single of Result, and on success the WebToken sits inside the Result's response.
     */
    @POST("customers/{customerId}/webtokens/generate")
    override fun generateWebToken(@Path("customerId") customerId: String, @Body request: GenerateWebTokenRequest): rx.Single<Result<WebToken>> = delegate.generateWebToken(customerId, request)

    @POST("customers/{customerId}/contracts/{id}/activate")
    override suspend fun activateContract(@Header("X-App-Correlation-Id") correlationId: String, @Path("customerId") customerId: String, @Path("id") contractId: String): Response<Void> = delegate.activateContract(correlationId, customerId, contractId)

    /**
     * Returns the decoded list of SIM cards for one contract.
     */
    @GET("customers/{customerId}/contracts/{contractId}/sim-cards")
    override suspend fun getSimCards(@Path("customerId") customerId: String, @Path("contractId") contractId: String): List<SimCardDto> = delegate.getSimCards(customerId, contractId)

    /**
     * Takes no customer id, and the IBAN to check travels in the request body.
     */
    @POST("iban/validate")
    override suspend fun validateIban(@Body request: ValidateIbanRequest): ValidatedIbanDto = delegate.validateIban(request)

    /**
     * Lists message summaries, while getPostBoxMessage fetches a single message's detail by its
     * id.
     */
    @GET("customers/{customerId}/postbox/messages")
    override suspend fun getPostBoxMessages(@Path("customerId") customerId: String): List<PostBoxMessageDto> = delegate.getPostBoxMessages(customerId)

    @GET("customers/{customerId}/postbox/messages/{messageId}")
    override suspend fun getPostBoxMessage(@Path("customerId") customerId: String, @Path("messageId") messageId: String): PostBoxMessageDetailDto = delegate.getPostBoxMessage(customerId, messageId)

    /**
     * The same CustomerChannelPermissions type is read here and written back by updatePermissions.
     */
    @GET("customers/{customerId}/permissions")
    override suspend fun getPermissions(@Path("customerId") customerId: String): CustomerChannelPermissions = delegate.getPermissions(customerId)

    /**
     * Reads the status under the top-up path that topUp and topUpWithCashCode post to.
     */
    @GET("customers/{customerId}/contracts/{contractId}/top-up/status")
    override suspend fun getTopUpStatus(@Path("customerId") customerId: String, @Path("contractId") contractId: String): TopUpStatusDto = delegate.getTopUpStatus(customerId, contractId)

    /**
     * Like getBalance, it takes a nullable Cache-Control and returns a Response, so HTTP errors
     * are left in the response instead of being thrown.
     */
    @GET("customers/{customerId}/contracts/{contractId}/dataconsumption")
    override suspend fun getDataConsumption(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Header("Cache-Control") cacheControl: String?,
    ): Response<MarsDataConsumptionResponse> = delegate.getDataConsumption(customerId, contractId, cacheControl)

    /**
     * The token is a path segment and type is a query parameter, e.g.
     * customers/1/one-time-authorizations/abc?type=x, and createOneTimeAuthorization posts to the
     * parent path.
     */
    @GET("customers/{customerId}/one-time-authorizations/{token}")
    override suspend fun verifyOneTimeAuthorization(
        @Path("customerId") customerId: String,
        @Path("token") token: String,
        @Query("type") type: String,
    ): Response<ConfirmationCodeVerificationResponse> = delegate.verifyOneTimeAuthorization(customerId, token, type)

    @GET("customers/{customerId}/legitimation-status")
    override suspend fun getLegitimationStatus(@Path("customerId") customerId: String): LegitimationStatusDto = delegate.getLegitimationStatus(customerId)

    /**
     * Wrapped in Response, so a failed PIN read comes back as a status code instead of an
     * exception.
     */
    @GET("customers/{customerId}/legipin")
    override suspend fun getLegiPin(@Path("customerId") customerId: String): Response<LegiPinResponse> = delegate.getLegiPin(customerId)

    /**
     * The PATCH sends the whole permissions object as the body.
     */
    @PATCH("customers/{customerId}/permissions")
    override suspend fun updatePermissions(@Path("customerId") customerId: String, @Body permissions: CustomerChannelPermissions): Response<Unit> = delegate.updatePermissions(customerId, permissions)

    /**
     * Posts the same TopUpRequest to the same URL as topUp, but decodes the reply into a
     * TopUpCashCodeResponse.
     */
    @POST("customers/{customerId}/contracts/{contractId}/top-up")
    override suspend fun topUpWithCashCode(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Header("X-App-Correlation-Id") correlationId: String,
        @Body request: TopUpRequest,
    ): TopUpCashCodeResponse = delegate.topUpWithCashCode(customerId, contractId, correlationId, request)

    /**
     * Here Cache-Control is a non-null String, so a header value is always sent, unlike
     * getBalance.
     */
    @GET("customers/{customerId}/contracts/{contractId}")
    override suspend fun getContract(@Path("customerId") customerId: String, @Path("contractId") contractId: String, @Header("Cache-Control") cacheControl: String): ContractDto = delegate.getContract(customerId, contractId, cacheControl)

    /**
     * Writes payment information with a PUT, and getPaymentInformation reads a
     * PaymentInformationDto from the same path.
     */
    @PUT("customers/{customerId}/payment-information")
    override suspend fun setPaymentInformation(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Body request: SetPaymentInformationRequest,
    ): Response<Unit> = delegate.setPaymentInformation(correlationId, customerId, request)

    /**
     * Three path segments locate the attachment. The raw ResponseBody is returned undecoded, and
     * the Accept header asks for a PDF.
     */
    @GET("customers/{customerId}/postbox/messages/{messageId}/attachments/{attachmentId}")
    @Headers("Accept:application/pdf")
    override suspend fun downloadPostBoxAttachment(@Path("customerId") customerId: String, @Path("messageId") messageId: String, @Path("attachmentId") attachmentId: String): ResponseBody = delegate.downloadPostBoxAttachment(customerId, messageId, attachmentId)

    @GET("customers/{customerId}/contracts/{contractId}/option-groups")
    override suspend fun getOptionGroups(@Path("customerId") customerId: String, @Path("contractId") contractId: String): List<OptionGroupDto> = delegate.getOptionGroups(customerId, contractId)

    /**
     * A write that returns rx.Single of Result instead of suspending, with the correlation id
     * header as the first argument.
     */
    @POST("customers/{customerId}/contracts/{contractId}/sim-cards")
    override fun bookSimCard(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Body body: BookSimCardRequest,
    ): rx.Single<Result<BookSimCardResponseDto>> = delegate.bookSimCard(correlationId, customerId, contractId, body)

    /**
     * Posts to the path whose child verifyOneTimeAuthorization reads by token.
     */
    @POST("customers/{customerId}/one-time-authorizations")
    override suspend fun createOneTimeAuthorization(@Path("customerId") customerId: String, @Body request: ConfirmationCodeRequest): Response<Unit> = delegate.createOneTimeAuthorization(customerId, request)

    @GET("customers/{customerId}/payment-information")
    override suspend fun getPaymentInformation(@Path("customerId") customerId: String): PaymentInformationDto = delegate.getPaymentInformation(customerId)

    /**
     * Takes no body, so the POST itself triggers the start endpoint.
     */
    @POST("customers/{customerId}/email/verification/start")
    override suspend fun startEmailVerification(@Path("customerId") customerId: String): Response<Void> = delegate.startEmailVerification(customerId)

    /**
     * Returns contract summaries, while getContract returns the full ContractDto for one contract.
     */
    @GET("customers/{customerId}/contracts")
    override suspend fun getContracts(@Path("customerId") customerId: String, @Header("Cache-Control") cacheControl: String): List<ContractSummaryDto> = delegate.getContracts(customerId, cacheControl)

    @GET("customers/{customerId}/contracts/{contractId}/products/{productId}/pre-contractual-information")
    @Streaming
    @Headers("Accept:application/pdf")
    override fun getPreContractualInformation(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Path("productId") productId: String,
        @Query("optionIds") optionIds: List<String>,
        @Query("discountIds") discountIds: List<String>,
        @Query("additionalSimCards") additionalSimCards: List<String>,
    ): rx.Single<Result<ResponseBody>> = delegate.getPreContractualInformation(customerId, contractId, productId, optionIds, discountIds, additionalSimCards)

    /**
     * Returns connection records in an rx.Single of Result, while updateConnectionData patches the
     * contract path instead.
     */
    @GET("customers/{customerId}/contracts/{contractId}/connection-data")
    override fun getConnectionData(@Path("customerId") customerId: String, @Path("contractId") contractId: String): rx.Single<Result<List<Record>>> = delegate.getConnectionData(customerId, contractId)

    /**
     * The SIM card to delete is identified by its iccid in the last path segment.
     */
    @DELETE("customers/{customerId}/contracts/{contractId}/sim-cards/{iccid}")
    override suspend fun deleteSimCard(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Path("iccid") iccid: String,
    ): Response<Unit> = delegate.deleteSimCard(correlationId, customerId, contractId, iccid)

    /**
     * Cache-Control is non-null here, as with getContract, getContracts and getBills.
     */
    @GET("customers/{customerId}")
    override suspend fun getCustomer(@Path("customerId") customerId: String, @Header("Cache-Control") cacheControl: String): CustomerDto = delegate.getCustomer(customerId, cacheControl)

    /**
     * Lists the SIM cards that can be booked, and bookSimCard posts a booking to the parent
     * sim-cards path.
     */
    @GET("customers/{customerId}/contracts/{contractId}/sim-cards/bookables")
    override suspend fun getBookableSimCards(@Path("customerId") customerId: String, @Path("contractId") contractId: String): List<BookableSimCardDto> = delegate.getBookableSimCards(customerId, contractId)

    /**
     * Posts an option order for the contract, and cancelOption deletes one by its option instance
     * id under the same options path.
     */
    @POST("customers/{customerId}/contracts/{contractId}/options")
    override suspend fun orderOption(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Body request: OrderOptionRequest,
    ): Response<Unit> = delegate.orderOption(correlationId, customerId, contractId, request)

    /**
     * Lists the bills, while downloadBill fetches one of them as a PDF by its id.
     */
    @GET("customers/{customerId}/bills")
    override suspend fun getBills(@Path("customerId") customerId: String, @Header("Cache-Control") cacheControl: String): List<BillDto> = delegate.getBills(customerId, cacheControl)

    /**
     * Has no path parameters, and the raw ResponseBody is returned as received.
     */
    @GET("privacy-policy")
    override suspend fun getPrivacyPolicy(): ResponseBody = delegate.getPrivacyPolicy()

    /**
     * Recommendation data sits under the contract's mgm path, and getRecommendationCode reads its
     * code child.
     */
    @GET("customers/{customerId}/contracts/{contractId}/mgm")
    override suspend fun getRecommendation(@Path("customerId") customerId: String, @Path("contractId") contractId: String): RecommendationDto = delegate.getRecommendation(customerId, contractId)

    /**
     * The DELETE carries no body, and the option is identified by optionInstanceId in the path.
     */
    @DELETE("customers/{customerId}/contracts/{contractId}/options/{optionInstanceId}")
    override suspend fun cancelOption(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Path("optionInstanceId") optionInstanceId: String,
    ): Response<Unit> = delegate.cancelOption(correlationId, customerId, contractId, optionInstanceId)

    /**
     * The PUT sends the new PIN in the body, and getLegiPin reads from the same path.
     */
    @PUT("customers/{customerId}/legipin")
    override suspend fun changeLegiPin(@Path("customerId") customerId: String, @Body request: LegiPinChangeRequest): Response<Unit> = delegate.changeLegiPin(customerId, request)

    /**
     * Returns the decoded code DTO from the mgm/code path.
     */
    @GET("customers/{customerId}/contracts/{contractId}/mgm/code")
    override suspend fun getRecommendationCode(@Path("customerId") customerId: String, @Path("contractId") contractId: String): RecommendationCodeDto = delegate.getRecommendationCode(customerId, contractId)
}
