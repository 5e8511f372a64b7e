/*
 * Error type that passes the constraint-error type string to ExceptionBase.
 */
package obfuscated

public class CredentialConstraintError :
    ExceptionBase("androidx.credentials.TYPE_CONSTRAINT_ERROR") {
    public companion object
}
