/*
 * Injectable singleton that implements AuthAPI by passing every call, with its arguments in the
 * same order, to an injected AuthAPI delegate and returning the delegate's Observable unchanged.
 * Callers can depend on this open class while the delegate does the actual HTTP work. The Retrofit
 * annotations repeated on the overrides play no part in forwarding; the request is built by
 * whichever delegate is injected. Any error handling stays with the subscriber, since nothing here
 * inspects the Result.
 */
package de.talvovio.meincongstar.features.oauth

import de.talvovio.meincongstar.core.network.mars.login.LoginResponse
import de.talvovio.meincongstar.injection.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.adapter.rxjava.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * Application singleton wrapping the auth API
 */
@ApplicationScope
@Singleton
open class AuthService @Inject constructor(private val delegate: AuthAPI) : AuthAPI {

    @FormUrlEncoded
    @POST("v12/login")
    override fun login(
        @Field("grant_type") grantType: String?,
        @Field("username") userName: String?,
        @Field("password") password: String?,
        @Field("scope") scope: String?
    ): Observable<Result<LoginResponse>> = delegate.login(grantType, userName, password, scope)

    @FormUrlEncoded
    @POST("v12/logout")
    override fun logout(
        @Field("access_token") accessToken: String?,
        @Field("refresh_token") refreshToken: String?
    ): Observable<Result<Void>> = delegate.logout(accessToken, refreshToken)

    /**
     * Like the delegate's version, this posts to the login path and differs from login only in
     * sending a refresh token.
     */
    @FormUrlEncoded
    @POST("v12/login")
    override fun refreshToken(
        @Field("grant_type") grantType: String?,
        @Field("refresh_token") refreshToken: String?,
        @Field("scope") scope: String?
    ): Observable<Result<LoginResponse>> = delegate.refreshToken(grantType, refreshToken, scope)

    @FormUrlEncoded
    @POST("v12/revalidate")
    override fun revalidate(
        @Field("access_token") accessToken: String?,
        @Field("password") password: String?
    ): Observable<Result<Void>> = delegate.revalidate(accessToken, password)
}
