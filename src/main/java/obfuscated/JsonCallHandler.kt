/*
 * Declares a suspend request handler that takes query parameters and callbacks for JSON and string
 * results.
 */
package obfuscated

import kotlin.coroutines.Continuation

import org.json.JSONObject

interface JsonCallHandler {
    suspend fun handleRequest(
        queryParams: Map<String, String>,
        onJson: BinaryFunction<JSONObject?, Continuation<Unit?>?, Any?>,
        onString: BinaryFunction<String?, Continuation<Unit?>?, Any?>,
    )
}
