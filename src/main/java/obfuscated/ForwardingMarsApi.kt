/*
 * Implements the PublicMarsApi Retrofit interface by passing every call unchanged to an injected
 * delegate, so one singleton can be supplied wherever that interface is required. The Retrofit
 * annotations repeat each endpoint's HTTP method, path, form fields, query parameters and headers,
 * but no method here reads them. Results, nulls and exceptions come straight from the delegate.
 * Suspend methods return a Retrofit Response, or a bare body for validateSim. Logout, fetchUrl,
 * loginByRefreshToken and revalidate instead return an RxJava Single wrapping a Retrofit Result.
 */
package obfuscated

import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeRequest
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeVerificationResponse
import de.talvovio.meincongstar.core.network.mars.login.LoginResponse
import de.talvovio.meincongstar.core.network.mars.resetpassword.SetPasswordRequest
import de.talvovio.meincongstar.core.network.mars.resetpassword.SetPasswordResponse
import de.talvovio.meincongstar.core.network.mars.validatesim.ValidateSimRequest
import de.talvovio.meincongstar.core.network.mars.validatesim.ValidateSimResponse
import okhttp3.ResponseBody
import retrofit2.Response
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
import retrofit2.adapter.rxjava.Result
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@RetainedMarker
class ForwardingMarsApi @Inject constructor(delegate: PublicMarsApi) : PublicMarsApi {
    /**
     * Receives all nine calls. It is set once in init and cannot be reassigned because it is a
     * val.
     */
    public val delegate: PublicMarsApi

    init {
        this.delegate = delegate;
    }

    /**
     * Sends the credentials as form fields. loginByRefreshToken posts to the same login path with
     * a refresh token instead of a username and password.
     */
    @FormUrlEncoded
    @POST("login")
    public override suspend fun login(
        @Field("grant_type") grantType: String?,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("scope") scope: String?
    ): Response<LoginResponse> {
        return delegate.login(grantType, username, password, scope);
    }

    @POST("one-time-authorizations")
    public override suspend fun createOneTimeAuthorization(@Body confirmationCodeRequest: ConfirmationCodeRequest?): Response<Unit>? {
        return delegate.createOneTimeAuthorization(confirmationCodeRequest);
    }

    @PUT("passwords")
    public override suspend fun setPassword(@Body setPasswordRequest: SetPasswordRequest?): Response<SetPasswordResponse>? {
        return delegate.setPassword(setPasswordRequest);
    }

    /**
     * The token fills the path segment, and type and msisdn go as query parameters; null arguments
     * are forwarded without any check here.
     */
    @GET("one-time-authorizations/{token}")
    public override suspend fun verifyOneTimeAuthorization(
        @Path("token") token: String?,
        @Query("type") type: String?,
        @Query("msisdn") msisdn: String?
    ): Response<ConfirmationCodeVerificationResponse>? {
        return delegate.verifyOneTimeAuthorization(token, type, msisdn);
    }

    /**
     * Returns the delegate's Single as is, so no request work happens in this method itself.
     */
    @FormUrlEncoded
    @POST("logout")
    public override fun logout(@Field("access_token") accessToken: String?, @Field("refresh_token") refreshToken: String?): rx.Single<Result<Void?>> {
        return delegate.logout(accessToken, refreshToken);
    }

    /**
     * Returns the response body directly rather than wrapping it in Response.
     */
    @POST("sim/validate")
    public override suspend fun validateSim(@Body validateSimRequest: ValidateSimRequest?): ValidateSimResponse? {
        return delegate.validateSim(validateSimRequest);
    }

    @Streaming
    @GET
    public override fun fetchUrl(@Url url: String, @Header("Accept") acceptHeader: String): rx.Single<Result<ResponseBody>> {
        return delegate.fetchUrl(url, acceptHeader);
    }

    /**
     * Same login path as login, but it takes a refresh token and returns a Single rather than
     * suspending.
     */
    @FormUrlEncoded
    @POST("login")
    public override fun loginByRefreshToken(@Field("grant_type") grantType: String?, @Field("refresh_token") refreshToken: String?, @Field("scope") scope: String?): rx.Single<Result<LoginResponse>> {
        return delegate.loginByRefreshToken(grantType, refreshToken, scope);
    }

    @FormUrlEncoded
    @POST("revalidate")
    public override fun revalidate(@Field("access_token") accessToken: String?, @Field("password") password: String?): rx.Single<Result<Void?>> {
        return delegate.revalidate(accessToken, password);
    }
}
