/*
 * Adds an X-Tenant header to every outgoing OkHttp request before passing it on down the chain.
 */
package de.talvovio.meincongstar.shared.network

import de.talvovio.meincongstar.injection.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

/** This interceptor is used to set the tenant X-Header to all requests. */
@ApplicationScope
@Singleton
@Suppress("unused")
open class TenantInterceptor
@Inject
constructor() : Interceptor {

  // When this is null, requests go out without the header.
  private var tenantId: String? = "ja"

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    // Requests are immutable, so the header goes onto a rebuilt copy.
    val newRequest = request.newBuilder()
    tenantId?.let { newRequest.addHeader("X-Tenant", it) }
    val finalRequest = newRequest.build()
    return chain.proceed(finalRequest)
  }
}
