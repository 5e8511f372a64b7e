/*
 * Error type that passes the security-error type string to ExceptionBase.
 */
package obfuscated

public class CredentialSecurityError :
    ExceptionBase("androidx.credentials.TYPE_SECURITY_ERROR") {
    public companion object
}
