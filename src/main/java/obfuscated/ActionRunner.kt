/*
 * Declares a suspending request runner that takes autofill content and a lazily supplied
 * credential callback.
 */
package obfuscated

interface ActionRunner {
    suspend fun performRequest(
        context: AutofillContent,
        credManCallback: () -> GetCredentialCallback
    )
}
