/*
 * Error type that passes the unknown-error type string to ExceptionBase.
 */
package obfuscated

public class CredentialUnknownError :
    ExceptionBase("androidx.credentials.TYPE_UNKNOWN_ERROR") {
    public companion object
}
