/*
 * Logs a user in with a password grant and turns every non-successful HTTP response into a thrown
 * OauthError whose text depends on the status code and, for 400, on the parsed error description.
 * The request and all follow-up work run on the IO dispatcher. A successful call does two things
 * in a fixed order. It first resets every injector-provided singleton that implements Resettable,
 * and only then writes the customer ID and the tokens into the auth model's system data store.
 * Because a failed login throws first, it resets nothing and stores nothing.
 */
package de.talvovio.meincongstar.features.login

import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.mars.oauth.OauthError
import de.talvovio.meincongstar.features.oauth.mars.OauthErrorResponse
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.AppLogger
import obfuscated.DependencyInjector
import okhttp3.ResponseBody
import retrofit2.Converter
import obfuscated.ForwardingMarsApi
import obfuscated.component1
import obfuscated.component2
import obfuscated.component3
import javax.inject.Inject
import obfuscated.Resettable
import obfuscated.RetainedMarker
import javax.inject.Singleton

/**
 * One shared instance with no mutable fields of its own; all login state lives in authModel.
 */
@Singleton
@RetainedMarker
class LoginRepository @Inject constructor(
    private val publicServices: ForwardingMarsApi,
    private val authModel: AuthModel,
    private val errorConverter: Converter<ResponseBody, OauthErrorResponse>
) {

    suspend fun login(username: String, password: String) {
        withContext(Dispatchers.IO) {
            // The result is destructured into the response, its parsed body and the raw error
            // body.
            val (viewResponse, body, viewError) = publicServices.delegate.login(
                "password",
                username,
                password,
                "app permanent",
            )
            if (!viewResponse.isSuccessful) {
                // The branches are tried in order, so 400 is handled here before the 401..499
                // range. For example, 404 is logged and becomes "unexpected", while 502 becomes
                // "unexpected" without logging.
                throw when (viewResponse.code) {
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        try {
                            val errorResponse =
                                errorConverter.convert(viewError!!)!!
                            // Both known descriptions map to an error with the same text; any
                            // other description is logged and reported as "unexpected".
                            when (errorResponse.errorDescription) {
                                "wrong_credentials" -> OauthError("wrong_credentials")
                                "no_active_contract" -> OauthError("no_active_contract")
                                else -> {
                                    AppLogger.error("Login error: ${errorResponse.errorDescription}")
                                    OauthError("unexpected")
                                }
                            }
                        } catch (exception: IOException) {
                            AppLogger.warn(exception, "Login error")
                            OauthError("unexpected")
                        }
                    }


                    HttpURLConnection.HTTP_INTERNAL_ERROR -> OauthError("aax_or_mars")
                    503 -> OauthError("brute_force_protection")
                    in 401..499 -> {
                        AppLogger.error("Login error: code ${viewResponse.code}")
                        OauthError("unexpected")
                    }
                    else -> OauthError("unexpected")
                }
            }

            // Reset all resettable singletons before the new login data is stored.
            DependencyInjector.root.providers.values
                .filter { provider ->
                    val resolvedType = provider.type
                    // Keeps only providers whose type is a Class implementing Resettable; the
                    // get() below may create instances that did not exist yet.
                    resolvedType is Class<*> && Resettable::class.java.isAssignableFrom(resolvedType)
                }
                .mapNotNull { it.get() as Resettable? }
                .forEach(Resettable::reset)


            // With a null body the reset above has already happened but nothing is stored.
            body?.also { loginBody ->
                authModel.systemDataStore.run {
                    // A missing customer ID is stored as "-1".
                    customerId.value = loginBody.customerId ?: "-1"
                    loginRefreshToken.value = loginBody.refreshToken
                    loginAccessToken.value = loginBody.accessToken
                }
            }
        }
    }
}
