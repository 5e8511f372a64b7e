/*
 * OkHttp interceptor that sets API key, user agent, device vendor and model headers on every
 * outgoing request. It also adds a random correlation id when the request has none. The request
 * then continues down the chain.
 */
package obfuscated

import android.os.Build
import java.util.UUID
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

@Singleton
@ContributesIntoSet
class DeviceHeadersInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()
                .header("X-API-Key", AppConfig.getInstance().apiKey)
                .header("User-Agent", UserAgentProvider.userAgent())
                .header("X-App-Device-Vendor", Build.MANUFACTURER)

        // An existing correlation id is kept as is, so this interceptor never adds a second one;
        // the header calls above replace any earlier values instead.
        if (original.headers.values("X-App-Correlation-Id").isEmpty()) {
            requestBuilder.addHeader("X-App-Correlation-Id", UUID.randomUUID().toString())
        }

        requestBuilder.header("X-App-Device", Build.MODEL)
        val request = requestBuilder.build()

        return chain.proceed(request)
    }
}
