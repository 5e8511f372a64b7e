package de.talvovio.meincongstar.core.network

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming or removing the fields that are filled by name.
 */
@Keep
data class StandardErrorResponse(
    /**
     * The backend error code
     */
    val errorCode: String,
    /**
     * The description / reason behind the backend error
     */
    val errorText: String?,
    /**
     * Detailed information or explanation regarding the errorText.
     */
    val errorReason: String?
) {
    /**
     * errorText becomes the exception message. httpErrorCode stays 0.
     */
    fun toMarsError(): MarsError {
        return MarsError(
            errorText,
            errorCode,
            errorReason
        )
    }
}
