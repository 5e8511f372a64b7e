/*
 * Retrofit interface declaring form-encoded POST calls for login, token refresh, logout and
 * password revalidation. Each returns an RxJava Observable of a Retrofit Result, so HTTP and
 * network failures arrive as Result values rather than stream errors.
 */
package de.talvovio.meincongstar.features.oauth

import de.talvovio.meincongstar.core.network.mars.login.LoginResponse
import retrofit2.adapter.rxjava.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

interface AuthAPI {

    @FormUrlEncoded
    @POST("v12/login")
    fun login(
        @Field("grant_type") grantType: String?,
        @Field("username") userName: String?,
        @Field("password") password: String?,
        @Field("scope") scope: String?
    ): Observable<Result<LoginResponse>>

    @FormUrlEncoded
    @POST("v12/logout")
    fun logout(
        @Field("access_token") accessToken: String?,
        @Field("refresh_token") refreshToken: String?
    ): Observable<Result<Void>>

    /**
     * Shares the login path with login; only the form fields differ, sending a refresh token where
     * login sends username and password.
     */
    @FormUrlEncoded
    @POST("v12/login")
    fun refreshToken(
        @Field("grant_type") grantType: String?,
        @Field("refresh_token") refreshToken: String?,
        @Field("scope") scope: String?
    ): Observable<Result<LoginResponse>>

    /**
     * The Void result carries only the response status, no body.
     */
    @FormUrlEncoded
    @POST("v12/revalidate")
    fun revalidate(
        @Field("access_token") accessToken: String?,
        @Field("password") password: String?
    ): Observable<Result<Void>>

    companion object
}
