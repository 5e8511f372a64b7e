package obfuscated

/**
 * Fixed androidx.credentials type string for an abort error.
 */
class AbortErrorType : ExceptionBase(
    "androidx.credentials.TYPE_ABORT_ERROR",
) {

    /**
     * Companion class for [AbortErrorType]
     */
    companion object
}
