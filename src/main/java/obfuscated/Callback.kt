/*
 * Receives an HTTP call's result: an IOException on failure, otherwise the Response.
 */
package obfuscated

import java.io.IOException

interface HttpCallback {
    fun onFailure(e: IOException)

    fun onResponse(response: Response)
}
