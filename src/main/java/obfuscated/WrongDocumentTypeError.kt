/*
 * An exception that passes a fixed credentials error type string to ExceptionBase.
 */
package obfuscated

class WrongDocumentTypeError : ExceptionBase("androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR") {
    companion object
}
