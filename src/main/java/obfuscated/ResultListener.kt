/*
 * Callback that receives a ResultBundle through onResult.
 */
package obfuscated

interface ResultListener {
    fun onResult(result: ResultBundle)
}
