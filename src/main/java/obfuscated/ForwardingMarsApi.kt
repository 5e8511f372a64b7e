package obfuscated

import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeRequest
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeVerificationResponse
import de.talvovio.meincongstar.core.network.mars.login.LoginResponse
import de.talvovio.meincongstar.core.network.mars.resetpassword.SetPasswordRequest
import de.talvovio.meincongstar.core.network.mars.resetpassword.SetPasswordResponse
import de.talvovio.meincongstar.core.network.mars.validatesim.ValidateSimRequest
import de.talvovio.meincongstar.core.network.mars.validatesim.ValidateSimResponse
import kotlin.Unit as EmptyResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body as BodyParam
import retrofit2.http.Field as FormField
import retrofit2.http.FormUrlEncoded as MethodAnnotation
import retrofit2.http.GET as HttpGet
import retrofit2.http.Header as HeaderParam
import retrofit2.http.POST as HttpPost
import retrofit2.http.PUT as HttpPut
import retrofit2.http.Path as PathParam
import retrofit2.http.Query as QueryParam
import retrofit2.http.Streaming as StreamingResponse
import retrofit2.http.Url as DynamicUrl
import retrofit2.adapter.rxjava.Result as HttpResult
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@RetainedMarker
class ForwardingMarsApi @Inject constructor(delegate: PublicMarsApi) : PublicMarsApi {
    public val delegate: PublicMarsApi

    init {
        this.delegate = delegate;
    }

    /**
     * Shares the "login" path with loginByRefreshToken. This one sends a password; the other sends
     * a refresh token.
     */
    @MethodAnnotation
    @HttpPost("login")
    public override suspend fun login(
        @FormField("grant_type") grantType: String?,
        @FormField("username") username: String?,
        @FormField("password") password: String?,
        @FormField("scope") scope: String?
    ): Response<LoginResponse> {
        return delegate.login(grantType, username, password, scope);
    }

    @HttpPost("one-time-authorizations")
    public override suspend fun createOneTimeAuthorization(@BodyParam confirmationCodeRequest: ConfirmationCodeRequest?): Response<EmptyResponse>? {
        return delegate.createOneTimeAuthorization(confirmationCodeRequest);
    }

    @HttpPut("passwords")
    public override suspend fun setPassword(@BodyParam setPasswordRequest: SetPasswordRequest?): Response<SetPasswordResponse>? {
        return delegate.setPassword(setPasswordRequest);
    }

    /**
     * The token is part of the path, while type and msisdn are query parameters.
     */
    @HttpGet("one-time-authorizations/{token}")
    public override suspend fun verifyOneTimeAuthorization(
        @PathParam("token") token: String?,
        @QueryParam("type") type: String?,
        @QueryParam("msisdn") msisdn: String?
    ): Response<ConfirmationCodeVerificationResponse>? {
        return delegate.verifyOneTimeAuthorization(token, type, msisdn);
    }

    @MethodAnnotation
    @HttpPost("logout")
    public override fun logout(@FormField("access_token") accessToken: String?, @FormField("refresh_token") refreshToken: String?): rx.Single<HttpResult<Void?>> {
        return delegate.logout(accessToken, refreshToken);
    }

    /**
     * Returns the response body directly rather than wrapping it in Response.
     */
    @HttpPost("sim/validate")
    public override suspend fun validateSim(@BodyParam validateSimRequest: ValidateSimRequest?): ValidateSimResponse? {
        return delegate.validateSim(validateSimRequest);
    }

    /**
     * The full URL and the Accept header are given per call instead of a fixed relative path.
     */
    @StreamingResponse
    @HttpGet
    public override fun fetchUrl(@DynamicUrl url: String, @HeaderParam("Accept") acceptHeader: String): rx.Single<HttpResult<ResponseBody>> {
        return delegate.fetchUrl(url, acceptHeader);
    }

    @MethodAnnotation
    @HttpPost("login")
    public override fun loginByRefreshToken(@FormField("grant_type") grantType: String?, @FormField("refresh_token") refreshToken: String?, @FormField("scope") scope: String?): rx.Single<HttpResult<LoginResponse>> {
        return delegate.loginByRefreshToken(grantType, refreshToken, scope);
    }

    @MethodAnnotation
    @HttpPost("revalidate")
    public override fun revalidate(@FormField("access_token") accessToken: String?, @FormField("password") password: String?): rx.Single<HttpResult<Void?>> {
        return delegate.revalidate(accessToken, password);
    }
}
