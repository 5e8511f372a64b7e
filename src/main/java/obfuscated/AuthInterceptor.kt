/*
 * Adds a bearer token from the stored login data to each outgoing HTTP request. With no token, a
 * request goes out unchanged only if its URL contains one of the listed fragments; any other
 * request fails with NotAuthenticatedException. With a token but a customer id of "-1", it starts
 * a logout through an AuthModel resolved from the root injector and throws
 * CustomerIdMissingException, so the request is never sent.
 */
package obfuscated

import de.talvovio.injection.Keys
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.retrofit.CustomerIdMissingException
import de.talvovio.meincongstar.core.network.retrofit.NotAuthenticatedException
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

/**
 * Adds the access token header to requests.
 */
@Injectable
@Singleton
class AuthInterceptor @Inject constructor(
    private val systemDataStore: SystemDataStore
) : Interceptor {

    companion object {
        /**
         * Requests whose URL contains one of these may proceed without an access token.
         */
        private val NO_AUTH_PATHS = listOf(
            "requestconfirmationcode",
            "validateconfirmationcode",
            "setpassword",
            "validate",
            "customers",
            "addresscheck",
            "privacy-policy"
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val authenticatedRequest = originalRequest.newBuilder()
        val accessToken = systemDataStore.getLoginAccessToken()
        if (accessToken.isNullOrEmpty()) {
            // This is a plain substring match on the whole URL, so "validate" also matches
            // "validateconfirmationcode", and a fragment inside a query string counts too.
            val requestIsUnauthenticated = NO_AUTH_PATHS.any {
                originalRequest.url.toString().contains(it)
            }
            if (requestIsUnauthenticated) {
                return chain.proceed(authenticatedRequest.build())
            }
            throw NotAuthenticatedException("You do not have an access token!")
        }
        val customerId = systemDataStore.getCustomerId()
        if (customerId == "-1") {
            // An access token without a customer id: log the user out and fail the call
            val injector = DependencyInjector.root
            // The AuthModel is found by its reflected type: a provider registered under that key
            // is used, and otherwise the injector resolves it.
            val type: Type = typeOf<AuthModel>().javaType
            val key = Keys.keyFor(type)
            val authModel = (injector.providers[key]?.get() ?: injector.resolve(type, key)) as AuthModel
            // The logout is subscribed on the Android main thread and is not awaited before the
            // exception below is thrown.
            authModel.createLogoutRequest().subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(LogoutListener(authModel))
            val exception = CustomerIdMissingException("Tried to make an authenticated remote call without a customer id.")
            Logger.e(exception, "User is logged out due to missing customerId!")
            throw exception
        }
        // header() replaces any Authorization header the request already had instead of adding a
        // second one.
        authenticatedRequest.header("Authorization", "Bearer $accessToken")

        return chain.proceed(authenticatedRequest.build())
    }
}
