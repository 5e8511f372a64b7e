/*
 * Adds an X-API-Key header to every request that passes through this OkHttp interceptor, replacing
 * any earlier value under that name, and returns the chain's response untouched.
 */
package de.talvovio.meincongstar.shared.network

import de.talvovio.meincongstar.injection.ApplicationScope
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@ApplicationScope
@Singleton
class DefaultRequestHeadersInterceptor @Inject constructor() : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.header("X-API-Key", "")
        return chain.proceed(builder.build())
    }
}
