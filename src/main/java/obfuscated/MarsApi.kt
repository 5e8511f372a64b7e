/*
 * Maps the customer-account backend to Retrofit methods: each method names an HTTP verb and a path
 * relative to the Retrofit base URL, most of them under customers/{customerId}, and Retrofit
 * builds the request from the annotated parameters. Three result shapes appear. A suspend method
 * that returns a plain body type yields the parsed body and throws on a non-2xx status. One that
 * returns Response<T> hands back status and body without throwing on HTTP errors. The
 * rx.Single<Result<T>> methods deliver either the response or the network error inside Result
 * instead of failing the Single. Several write calls take an X-App-Correlation-Id header value
 * from the caller.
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
import de.talvovio.meincongstar.core.network.mars.esim.ESimDto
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

/**
 * The carrier backend's current API (Retrofit), called with the logged-in customer's token.
 * MarsApiDelegate forwards every call to the instance that Retrofit creates from this interface.
 */
interface MarsApi {
    /**
     * The Accept header asks for a PDF, and the raw ResponseBody comes back unparsed for the
     * caller to read and close.
     */
    @GET("customers/{customerId}/bills/{billId}")
    @Headers("Accept:application/pdf")
    suspend fun downloadBill(@Path("customerId") customerId: String, @Path("billId") billId: String): ResponseBody

    /**
     * The boolean goes into the query string as eSIMSupported=true or eSIMSupported=false.
     */
    @GET("customers/{customerId}/contracts/{contractId}/esim")
    suspend fun getEsim(@Path("customerId") customerId: String, @Path("contractId") contractId: String, @Query("eSIMSupported") eSIMSupported: Boolean): ESimDto

    @PUT("customers/{customerId}/password")
    suspend fun changePassword(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Body request: ChangePasswordRequest,
    ): Response<Void>

    /**
     * A null cacheControl leaves the Cache-Control header out of the request, because Retrofit
     * skips null header values; a non-null value is sent as given.
     */
    @GET("customers/{customerId}/contracts/{contractId}/balance")
    suspend fun getBalance(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Header("Cache-Control") cacheControl: String?,
    ): Response<BalanceDto>

    /**
     * This is not a suspend method: the request is made when the returned Single is subscribed,
     * and Result<Void> carries only the status or the error.
     */
    @PATCH("customers/{customerId}/contracts/{contractId}/")
    fun updateConnectionData(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Body body: ConnectionDataConfigRequest,
    ): rx.Single<Result<Void>>

    /**
     * It uses the same path and body type as topUpWithCashCode, but this variant discards the body
     * and gives only the status through Response<Unit>.
     */
    @POST("customers/{customerId}/contracts/{contractId}/top-up")
    suspend fun topUp(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Header("X-App-Correlation-Id") correlationId: String,
        @Body request: TopUpRequest,
    ): Response<Unit>


    /**
     * It returns the parsed body, so a rejected validation surfaces as an exception and not as a
     * status.
     */
    @POST("customers/{customerId}/sim/validate")
    suspend fun validateSim(@Path("customerId") customerId: String, @Body request: ValidateSimRequest): ValidateSimResponse


    @POST("customers/{customerId}/webtokens/generate")
    fun generateWebToken(@Path("customerId") customerId: String, @Body request: GenerateWebTokenRequest): rx.Single<Result<WebToken>>

    /**
     * The path variable is named id here and is filled from contractId.
     */
    @POST("customers/{customerId}/contracts/{id}/activate")
    suspend fun activateContract(@Header("X-App-Correlation-Id") correlationId: String, @Path("customerId") customerId: String, @Path("id") contractId: String): Response<Void>


    @GET("customers/{customerId}/contracts/{contractId}/sim-cards")
    suspend fun getSimCards(@Path("customerId") customerId: String, @Path("contractId") contractId: String): List<SimCardDto>

    /**
     * This call lies outside customers/{customerId}; nothing in its path or parameters names a
     * customer.
     */
    @POST("iban/validate")
    suspend fun validateIban(@Body request: ValidateIbanRequest): ValidatedIbanDto


    @GET("customers/{customerId}/postbox/messages")
    suspend fun getPostBoxMessages(@Path("customerId") customerId: String): List<PostBoxMessageDto>


    @GET("customers/{customerId}/postbox/messages/{messageId}")
    suspend fun getPostBoxMessage(@Path("customerId") customerId: String, @Path("messageId") messageId: String): PostBoxMessageDetailDto


    @GET("customers/{customerId}/permissions")
    suspend fun getPermissions(@Path("customerId") customerId: String): CustomerChannelPermissions


    @GET("customers/{customerId}/contracts/{contractId}/top-up/status")
    suspend fun getTopUpStatus(@Path("customerId") customerId: String, @Path("contractId") contractId: String): TopUpStatusDto


    /**
     * As in getBalance, a null cacheControl sends no Cache-Control header.
     */
    @GET("customers/{customerId}/contracts/{contractId}/dataconsumption")
    suspend fun getDataConsumption(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Header("Cache-Control") cacheControl: String?,
    ): Response<MarsDataConsumptionResponse>

    /**
     * The token travels in the path and the type as a query parameter; Response lets the caller
     * read the status of a failed verification.
     */
    @GET("customers/{customerId}/one-time-authorizations/{token}")
    suspend fun verifyOneTimeAuthorization(
        @Path("customerId") customerId: String,
        @Path("token") token: String,
        @Query("type") type: String,
    ): Response<ConfirmationCodeVerificationResponse>


    @GET("customers/{customerId}/legitimation-status")
    suspend fun getLegitimationStatus(@Path("customerId") customerId: String): LegitimationStatusDto


    @GET("customers/{customerId}/legipin")
    suspend fun getLegiPin(@Path("customerId") customerId: String): Response<LegiPinResponse>


    @PATCH("customers/{customerId}/permissions")
    suspend fun updatePermissions(@Path("customerId") customerId: String, @Body permissions: CustomerChannelPermissions): Response<Unit>

    /**
     * It shares its path and body type with topUp but parses the reply into a
     * TopUpCashCodeResponse, so an HTTP error throws here.
     */
    @POST("customers/{customerId}/contracts/{contractId}/top-up")
    suspend fun topUpWithCashCode(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Header("X-App-Correlation-Id") correlationId: String,
        @Body request: TopUpRequest,
    ): TopUpCashCodeResponse


    /**
     * cacheControl is non-null here, so the Cache-Control header is sent on every call.
     */
    @GET("customers/{customerId}/contracts/{contractId}")
    suspend fun getContract(@Path("customerId") customerId: String, @Path("contractId") contractId: String, @Header("Cache-Control") cacheControl: String): ContractDto


    @PUT("customers/{customerId}/payment-information")
    suspend fun setPaymentInformation(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Body request: SetPaymentInformationRequest,
    ): Response<Unit>

    /**
     * PDF handling is the same as in downloadBill; the attachment is addressed by its message and
     * attachment ids.
     */
    @GET("customers/{customerId}/postbox/messages/{messageId}/attachments/{attachmentId}")
    @Headers("Accept:application/pdf")
    suspend fun downloadPostBoxAttachment(@Path("customerId") customerId: String, @Path("messageId") messageId: String, @Path("attachmentId") attachmentId: String): ResponseBody


    @GET("customers/{customerId}/contracts/{contractId}/option-groups")
    suspend fun getOptionGroups(@Path("customerId") customerId: String, @Path("contractId") contractId: String): List<OptionGroupDto>

    /**
     * The booking is sent only when the Single is subscribed; Result holds either the booking
     * response or the failure.
     */
    @POST("customers/{customerId}/contracts/{contractId}/sim-cards")
    fun bookSimCard(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Body body: BookSimCardRequest,
    ): rx.Single<Result<BookSimCardResponseDto>>


    @POST("customers/{customerId}/one-time-authorizations")
    suspend fun createOneTimeAuthorization(@Path("customerId") customerId: String, @Body request: ConfirmationCodeRequest): Response<Unit>


    @GET("customers/{customerId}/payment-information")
    suspend fun getPaymentInformation(@Path("customerId") customerId: String): PaymentInformationDto


    /**
     * Response<Void> gives only the status; no body is parsed.
     */
    @POST("customers/{customerId}/email/verification/start")
    suspend fun startEmailVerification(@Path("customerId") customerId: String): Response<Void>


    @GET("customers/{customerId}/contracts")
    suspend fun getContracts(@Path("customerId") customerId: String, @Header("Cache-Control") cacheControl: String): List<ContractSummaryDto>

    @GET("customers/{customerId}/contracts/{contractId}/products/{productId}/pre-contractual-information")
    @Streaming
    @Headers("Accept:application/pdf")
    fun getPreContractualInformation(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Path("productId") productId: String,
        @Query("optionIds") optionIds: List<String>,
        @Query("discountIds") discountIds: List<String>,
        @Query("additionalSimCards") additionalSimCards: List<String>,
    ): rx.Single<Result<ResponseBody>>


    /**
     * Result wraps either the list of records or the error, and nothing is sent until the Single
     * is subscribed.
     */
    @GET("customers/{customerId}/contracts/{contractId}/connection-data")
    fun getConnectionData(@Path("customerId") customerId: String, @Path("contractId") contractId: String): rx.Single<Result<List<Record>>>

    /**
     * The SIM card to remove is named by its iccid path segment.
     */
    @DELETE("customers/{customerId}/contracts/{contractId}/sim-cards/{iccid}")
    suspend fun deleteSimCard(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Path("iccid") iccid: String,
    ): Response<Unit>

    /**
     * Here too cacheControl is non-null, so the header always goes out.
     */
    @GET("customers/{customerId}")
    suspend fun getCustomer(@Path("customerId") customerId: String, @Header("Cache-Control") cacheControl: String): CustomerDto


    @GET("customers/{customerId}/contracts/{contractId}/sim-cards/bookables")
    suspend fun getBookableSimCards(@Path("customerId") customerId: String, @Path("contractId") contractId: String): List<BookableSimCardDto>


    @POST("customers/{customerId}/contracts/{contractId}/options")
    suspend fun orderOption(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Body request: OrderOptionRequest,
    ): Response<Unit>


    @GET("customers/{customerId}/bills")
    suspend fun getBills(@Path("customerId") customerId: String, @Header("Cache-Control") cacheControl: String): List<BillDto>

    /**
     * It takes no parameters and returns the raw body unparsed.
     */
    @GET("privacy-policy")
    suspend fun getPrivacyPolicy(): ResponseBody


    @GET("customers/{customerId}/contracts/{contractId}/mgm")
    suspend fun getRecommendation(@Path("customerId") customerId: String, @Path("contractId") contractId: String): RecommendationDto

    /**
     * It cancels one option instance, named in the path; Response<Unit> gives the status without
     * parsing a body.
     */
    @DELETE("customers/{customerId}/contracts/{contractId}/options/{optionInstanceId}")
    suspend fun cancelOption(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Path("optionInstanceId") optionInstanceId: String,
    ): Response<Unit>


    /**
     * The new PIN goes as the body of a PUT to the same path that getLegiPin reads with GET.
     */
    @PUT("customers/{customerId}/legipin")
    suspend fun changeLegiPin(@Path("customerId") customerId: String, @Body request: LegiPinChangeRequest): Response<Unit>


    /**
     * It reads a sub-path of the mgm resource that getRecommendation fetches and parses it into a
     * RecommendationCodeDto.
     */
    @GET("customers/{customerId}/contracts/{contractId}/mgm/code")
    suspend fun getRecommendationCode(@Path("customerId") customerId: String, @Path("contractId") contractId: String): RecommendationCodeDto
}
