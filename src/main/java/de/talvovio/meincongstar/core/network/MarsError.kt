/*
 * Exception carrying a backend error code (default "0"), an optional reason and an HTTP status
 * (default 0). Each constructor fills only some of these, and the setters are private, so the
 * values are fixed once constructed.
 */
package de.talvovio.meincongstar.core.network

import retrofit2.HttpException

open class MarsError : Exception {

    constructor(detailMessage: String?) : super(detailMessage)

    constructor(detailMessage: String?, error: Throwable?) : super(detailMessage, error)

    constructor(detailMessage: String?, errorCode: String) : super(detailMessage) {
        this.errorCode = errorCode
    }

    constructor(detailMessage: String?, errorCode: String, errorReason: String?) : super(detailMessage) {
        this.errorCode = errorCode
        this.errorReason = errorReason
    }

    /**
     * Exception(Throwable) uses the cause's toString() as the message. For example, a 404 gives
     * errorCode "0" and httpErrorCode 404.
     */
    constructor(error: HttpException) : super(error) {
        this.errorCode = Integer.toString(0)
        this.httpErrorCode = error.code()
    }

    /**
     * Returns the backend error code
     *
     */
    var errorCode: String = Integer.toString(0)
        private set

    /**
     * Returns the reason behind the backend error
     *
     */
    var errorReason: String? = null
        private set

    /**
     * Returns the http error code
     *
     */
    var httpErrorCode: Int = 0
        private set

    /**
     * Equality checks only the class, errorCode and message, so two errors that differ only in
     * errorReason, httpErrorCode or cause are equal. hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as MarsError

        if (errorCode != other.errorCode) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }
}
