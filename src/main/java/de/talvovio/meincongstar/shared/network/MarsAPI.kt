package de.talvovio.meincongstar.shared.network

import de.talvovio.meincongstar.features.activatesim.mars.AddContractRequest
import de.talvovio.meincongstar.features.activatesim.mars.AddContractResponse
import de.talvovio.meincongstar.features.activatesim.mars.CreateCustomerRequest
import de.talvovio.meincongstar.features.activatesim.mars.CreateCustomerResponse
import de.talvovio.meincongstar.features.activatesim.mars.ValidateCredentialsRequest
import de.talvovio.meincongstar.features.activatesim.mars.ValidateCredentialsResponse
import de.talvovio.meincongstar.features.activatesim.mars.ValidateSimRequest
import de.talvovio.meincongstar.features.activatesim.mars.ValidateSimResponse
import de.talvovio.meincongstar.features.addresscheck.mars.AddressCheckRequest
import de.talvovio.meincongstar.features.addresscheck.mars.AddressCheckResponse
import de.talvovio.meincongstar.features.bankaccount.mars.BankAccountValidationRequest
import de.talvovio.meincongstar.features.bills.mars.Bill
import de.talvovio.meincongstar.features.bookdatapasses.mars.BookDataPassRequest
import de.talvovio.meincongstar.features.bookdatapasses.mars.BookDataPassResponse
import de.talvovio.meincongstar.features.changebankaccount.mars.ChangeBankAccountRequest
import de.talvovio.meincongstar.features.changebankaccount.mars.ChangeBankAccountResponse
import de.talvovio.meincongstar.features.changecontactdata.mars.ChangeContactDataRequest
import de.talvovio.meincongstar.features.changecontactdata.mars.ChangeContactDataResponse
import de.talvovio.meincongstar.features.changepassword.mars.ChangePasswordRequest
import de.talvovio.meincongstar.features.changepassword.mars.ChangePasswordResponse
import de.talvovio.meincongstar.features.changetariff.mars.ChangeTariffListResponse
import de.talvovio.meincongstar.features.changetariff.mars.ChangeTariffRequest
import de.talvovio.meincongstar.features.changetariff.mars.ChangeTariffResponse
import de.talvovio.meincongstar.features.changetariff.mars.ChangeTariffStateResponse
import de.talvovio.meincongstar.features.consumption.data.mars.MarsDataConsumptionResponse
import de.talvovio.meincongstar.features.consumption.mars.ConsumptionResponse
import de.talvovio.meincongstar.features.contracts.mars.ActivateContractResponse
import de.talvovio.meincongstar.features.contracts.mars.ContractSummary
import de.talvovio.meincongstar.features.contracts.mars.LegitimationStatus
import de.talvovio.meincongstar.features.legipin.mars.LegiPinChangeResponse
import de.talvovio.meincongstar.features.legipin.mars.LegiPinRequest
import de.talvovio.meincongstar.features.legipin.mars.LegiPinResponse
import de.talvovio.meincongstar.features.main.mars.LoadRequest
import de.talvovio.meincongstar.features.main.mars.LoadResponse
import de.talvovio.meincongstar.features.messageboard.mars.MessageBoardResponse
import de.talvovio.meincongstar.features.options.mars.OptionOrder
import de.talvovio.meincongstar.features.options.mars.OrderOptionResponse
import de.talvovio.meincongstar.features.pinpuks.mars.PinPuk
import de.talvovio.meincongstar.features.prepaidbalance.mars.PrepaidBalanceResponse
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeRequest
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeResponse
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeVerificationRequest
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeVerificationResponse
import de.talvovio.meincongstar.features.resetpassword.mars.SetPasswordRequest
import de.talvovio.meincongstar.features.resetpassword.mars.SetPasswordResponse
import de.talvovio.meincongstar.features.topup.mars.InitialTopUpIbanBicRequest
import de.talvovio.meincongstar.features.topup.mars.InitialTopUpRequest
import de.talvovio.meincongstar.features.topup.mars.TopUpCashCodeRequest
import de.talvovio.meincongstar.features.topup.mars.TopUpCashCodeResponse
import de.talvovio.meincongstar.features.topup.mars.TopUpRequest
import de.talvovio.meincongstar.features.topup.mars.TopUpResponse
import de.talvovio.meincongstar.shared.database.BankAccount
import de.talvovio.meincongstar.shared.database.DataPass
import de.talvovio.meincongstar.shared.database.WinBack
import de.talvovio.meincongstar.shared.util.mars.GenerateWebTokenRequest
import de.talvovio.meincongstar.shared.util.mars.WebToken

import okhttp3.ResponseBody

import retrofit2.adapter.rxjava.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

import rx.Observable

/**
 * Every call returns a cold Observable, so each subscription sends a new request. Results are
 * wrapped in Result: network failures arrive as Result.error() and non-2xx replies as a response,
 * both through onNext, so subscribers must check isError() and the response code rather than rely
 * on onError. All paths are relative, so the base URL must end with a slash.
 */
interface MarsAPI {

    /**
     * A null cacheControl omits the header, leaving caching to the client's defaults; passing a
     * value such as "no-cache" forces a fresh load.
     */
    @GET("v12/load")
    fun loadCustomer(@Header("Cache-Control") cacheControl: String?): Observable<Result<LoadResponse>>

    /**
     * Same path as loadCustomer, but POST sends changes and gets the updated customer back in one
     * round trip.
     */
    @POST("v12/load")
    fun changeAndGetCustomer(@Body request: LoadRequest): Observable<Result<LoadResponse>>

    @GET("v12/customers/{customerId}/contracts")
    fun contracts(
        @Path("customerId") customerId: String,
        @Header("Cache-Control") cacheControl: String?
    ): Observable<Result<List<ContractSummary>>>

    @GET("v12/prepaidbalance")
    fun getPrepaidBalance(@Header("Cache-Control") cacheControl: String?): Observable<Result<PrepaidBalanceResponse>>

    @GET("v12/consumption")
    fun getConsumption(@Header("Cache-Control") cacheControl: String?): Observable<Result<ConsumptionResponse>>

    /**
     * The fixed Accept header asks for the PDF itself; the raw ResponseBody must be read and
     * closed by the caller to release the connection.
     */
    @Headers("Accept:application/pdf")
    @GET("v12/customers/{customerId}/bills/{billId}")
    fun getBillPdf(
        @Path("customerId") customerId: String?,
        @Path("billId") billId: String?
    ): Observable<Result<ResponseBody>>

    @GET("v12/customers/{customerId}/bills")
    fun getBills(
        @Path("customerId") customerId: String?
    ): Observable<Result<List<Bill>>>

    @POST("v12/credentials/validate")
    fun validateCredentials(@Body request: ValidateCredentialsRequest): Observable<Result<ValidateCredentialsResponse>>

    @POST("v12/checkaccountdata")
    fun validateBankAccount(@Body request: BankAccountValidationRequest): Observable<Result<BankAccount>>

    @POST("v12/updatecontact")
    fun updateContact(@Body request: ChangeContactDataRequest): Observable<Result<ChangeContactDataResponse>>

    @POST("v12/updatebankaccount")
    fun updateBankAccount(@Body request: ChangeBankAccountRequest): Observable<Result<ChangeBankAccountResponse>>

    /**
     * The correlation id is a required header on the state-changing calls that take it; Kotlin's
     * non-null type keeps it from being omitted.
     */
    @POST("v12/productchange")
    fun productChange(@Header("X-App-Correlation-Id") correlationId: String, @Body request: ChangeTariffRequest): Observable<Result<ChangeTariffResponse>>

    /**
     * Polled separately from productChange; the change request does not return the final state.
     */
    @GET("v12/productchangestate")
    fun productChangeState(): Observable<Result<ChangeTariffStateResponse>>

    @GET("v12/productchangelist")
    fun productChangeList(): Observable<Result<ChangeTariffListResponse>>

    @POST("v12/addresscheck")
    fun checkAddress(@Body request: AddressCheckRequest): Observable<Result<AddressCheckResponse>>

    @POST("v12/changepassword")
    fun changePassword(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Body request: ChangePasswordRequest
    ): Observable<Result<ChangePasswordResponse>>

    @GET("v12/winback")
    fun winBack(@Header("Cache-Control") cacheControl: String?): Observable<Result<WinBack>>

    /**
     * GET reads the current PIN, while the overload below POSTs a new one; the body parameter
     * alone selects which endpoint runs.
     */
    @GET("v12/legipin")
    fun legiPin(): Observable<Result<LegiPinResponse>>

    @POST("v12/legipin")
    fun legiPin(@Body request: LegiPinRequest): Observable<Result<LegiPinChangeResponse>>

    /**
     * Works before login, so no customerId is in the path; the correlation id ties this step to
     * the later activation calls.
     */
    @POST("v12/customers")
    fun createCustomerNotLoggedIn(@Header("X-App-Correlation-Id") correlationId: String, @Body createCustomerRequest: CreateCustomerRequest): Observable<Result<CreateCustomerResponse>>

    @POST("v12/customers/{customerId}/sim/validate")
    fun validateSim(@Path("customerId") customerId: String?, @Body validateSimRequest: ValidateSimRequest): Observable<Result<ValidateSimResponse>>

    /**
     * Logged-out variant of validateSim, using a path without a customerId.
     */
    @POST("v12/sim/validate")
    fun validateSimNotLoggedIn(@Body validateSimRequest: ValidateSimRequest): Observable<Result<ValidateSimResponse>>

    @GET("v12/customers/{customerId}/legitimation-status")
    fun getLegitimationStatus(@Path("customerId") customerId: String?): Observable<Result<LegitimationStatus>>

    @POST("v12/customers/{customerId}/contracts")
    fun addContract(@Header("X-App-Correlation-Id") correlationId: String, @Path("customerId") customerId: String?, @Body request: AddContractRequest): Observable<Result<AddContractResponse>>

    @POST("v12/customers/{customerId}/contracts/{id}/activate")
    fun activateContract(@Path("customerId") customerId: String?, @Path("id") contractId: String): Observable<Result<ActivateContractResponse>>

    @POST("v12/customers/{customerId}/webtokens/generate")
    fun generateWebToken(@Path("customerId") customerId: String?, @Body request: GenerateWebTokenRequest): Observable<Result<WebToken>>

    @POST("v12/topup")
    fun topUp(@Body request: TopUpRequest): Observable<Result<TopUpResponse>>

    @POST("v12/cashcodes/topup")
    fun topUpCashCode(@Body topUpCashCodeRequest: TopUpCashCodeRequest): Observable<Result<TopUpCashCodeResponse>>

    /**
     * Both initialTopUp overloads post to the same endpoint; the request type chosen at the call
     * site decides which body shape is serialized.
     */
    @POST("v12/initialtopup")
    fun initialTopUp(@Body request: InitialTopUpRequest): Observable<Result<TopUpResponse>>

    @POST("v12/initialtopup")
    fun initialTopUp(@Body request: InitialTopUpIbanBicRequest): Observable<Result<TopUpResponse>>

    @GET("v12/customers/{customerId}/contracts/{id}/pinpuks")
    fun getPinPuks(@Path("customerId") customerId: String?, @Path("id") contractId: String): Observable<Result<List<PinPuk>>>

    /**
     * Only this one of the data-pass calls accepts Cache-Control, so bookDataPass below always
     * goes to the server.
     */
    @GET("v12/customers/{customerId}/contracts/{contractId}/data-passes/bookables")
    fun getBookableDataPasses(@Path("customerId") customerId: String, @Path("contractId") contractId: String, @Header("Cache-Control") cacheControl: String?): Observable<Result<List<DataPass>>>

    @POST("v12/customers/{customerId}/contracts/{contractId}/data-passes")
    fun bookDataPass(@Path("customerId") customerId: String, @Path("contractId") contractId: String, @Body body: BookDataPassRequest): Observable<Result<BookDataPassResponse>>

    @GET("v12/customers/{customerId}/contracts/{contractId}/dataconsumption")
    fun getDataConsumption(@Path("customerId") customerId: String?, @Path("contractId") contractId: String?, @Header("Cache-Control") cacheControl: String?): Observable<Result<MarsDataConsumptionResponse>>

    @GET("v12/messages")
    fun getMessages(@Header("Cache-Control") cacheControl: String?): Observable<Result<List<MessageBoardResponse>>>

    /**
     * Returned as a raw body, not a parsed model; the caller decides how to read and close it.
     */
    @GET("v12/privacy-policy")
    fun getPrivacyPolicy(): Observable<Result<ResponseBody>>

    @POST("v12/requestconfirmationcode")
    fun requestConfirmationCode(@Body request: ConfirmationCodeRequest): Observable<Result<ConfirmationCodeResponse>>

    @POST("v12/validateconfirmationcode")
    fun validateConfirmationCode(@Body request: ConfirmationCodeVerificationRequest): Observable<Result<ConfirmationCodeVerificationResponse>>

    @POST("v12/setpassword")
    fun setPassword(@Body request: SetPasswordRequest): Observable<Result<SetPasswordResponse>>

    /**
     * The whole collection is sent as one body, so several options are ordered in a single request
     * and share one response.
     */
    @POST("v12/orderoption")
    fun orderOption(@Body optionOrders: Collection<@JvmSuppressWildcards OptionOrder>): Observable<Result<OrderOptionResponse>>

    companion object
}
