package de.talvovio.meincongstar.shared.network

/** Models the error response from the api */
data class StandardErrorResponse(
        val errorCode: Int, val errorText: String?, val errorReason: String?) {

    /**
     * Argument order differs from the field order: text first, then code, then reason.
     */
    fun toMarsError() = MarsError(errorText, errorCode, errorReason)
}
