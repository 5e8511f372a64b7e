/*
 * Logs the outcome of the server logout request and changes no other state.
 */
package de.talvovio.meincongstar.core.models.oauth

import obfuscated.Logger2
import retrofit2.adapter.rxjava.Result

object TriggerLogoutResultHandler : (Result<Void?>) -> Unit {
    override fun invoke(result: Result<Void?>) {

        // A transport error takes precedence; otherwise a non-2xx response becomes an error naming
        // its code, e.g. "HTTP 401".
        val error = result.error()
                ?: result.response()?.takeIf { !it.isSuccessful }?.let { IllegalStateException("HTTP ${it.code()}") }
        if (error != null) {
            Logger2.warn(error, "logout failed")
        } else {
            Logger2.info("logout successful")
        }
    }

}
