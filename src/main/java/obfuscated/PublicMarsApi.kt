/*
 * Declares the unauthenticated endpoints as Retrofit methods in two styles. Suspend functions
 * cover login, the one-time authorization steps, setting the password and SIM validation. RxJava 1
 * Singles of Result cover logout, downloads, refresh-token login and revalidation. Most suspend
 * calls return a Response, so callers read the HTTP status themselves. Each Result carries either
 * the response or the transport error.
 */
package obfuscated

import retrofit2.adapter.rxjava.Result
import de.talvovio.meincongstar.core.network.mars.login.LoginResponse
import de.talvovio.meincongstar.core.network.mars.resetpassword.SetPasswordRequest
import de.talvovio.meincongstar.core.network.mars.resetpassword.SetPasswordResponse
import de.talvovio.meincongstar.core.network.mars.validatesim.ValidateSimRequest
import de.talvovio.meincongstar.core.network.mars.validatesim.ValidateSimResponse
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeRequest
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeVerificationResponse
import okhttp3.ResponseBody
import retrofit2.Response
import rx.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The carrier backend's calls that need no logged-in customer (Retrofit): OAuth login, token
 * refresh, logout and revalidation, password reset by one-time authorization, SIM validation and
 * plain downloads. ForwardingMarsApi forwards every call to the instance Retrofit creates from it.
 */
interface PublicMarsApi {
    /**
     * A form-encoded OAuth login. Through the Response, a non-2xx status is returned to the caller
     * instead of thrown.
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("grant_type") grantType: String?,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("scope") scope: String?,
    ): Response<LoginResponse>

    /**
     * With Unit as the body type, only the status counts and any response body is discarded.
     */
    @POST("one-time-authorizations")
    suspend fun createOneTimeAuthorization(@Body confirmationCodeRequest: ConfirmationCodeRequest?): Response<Unit>?

    @PUT("passwords")
    suspend fun setPassword(@Body setPasswordRequest: SetPasswordRequest?): Response<SetPasswordResponse>?

    @GET("one-time-authorizations/{token}")
    suspend fun verifyOneTimeAuthorization(
        @Path("token") token: String?,
        @Query("type") type: String?,
        @Query("msisdn") msisdn: String?,
    ): Response<ConfirmationCodeVerificationResponse>?

    @FormUrlEncoded
    @POST("logout")
    fun logout(@Field("access_token") accessToken: String?, @Field("refresh_token") refreshToken: String?): Single<Result<Void?>>

    /**
     * The body type is returned directly, so an HTTP error status surfaces as a thrown
     * HttpException, not as a readable status.
     */
    @POST("sim/validate")
    suspend fun validateSim(@Body validateSimRequest: ValidateSimRequest?): ValidateSimResponse?

    @Streaming
    @GET
    fun fetchUrl(@Url url: String, @Header("Accept") acceptHeader: String): Single<Result<ResponseBody>>

    /**
     * Uses the same login endpoint with a refresh-token grant. Failures come back inside the
     * Result instead of as an error signal.
     */
    @FormUrlEncoded
    @POST("login")
    fun loginByRefreshToken(@Field("grant_type") grantType: String?, @Field("refresh_token") refreshToken: String?, @Field("scope") scope: String?): Single<Result<LoginResponse>>

    /**
     * Sends the current access token with the password. Only success or failure matters, since the
     * body is Void.
     */
    @FormUrlEncoded
    @POST("revalidate")
    fun revalidate(@Field("access_token") accessToken: String?, @Field("password") password: String?): Single<Result<Void?>>
}
