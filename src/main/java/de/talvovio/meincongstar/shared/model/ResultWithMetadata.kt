/*
 * Mutable holder pairing an optional Retrofit response with a stale flag and an optional error;
 * equals and hashCode both use all three fields.
 */
package de.talvovio.meincongstar.shared.model

import retrofit2.Response

class ResultWithMetadata<T>(
    var response:Response<T>? = null,
    var stale:Boolean = false,
    var error:Throwable? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other is ResultWithMetadata<*>) {
            if (response != other.response ||
                stale != other.stale){
                return false
            }
            return error == other.error
        }
        return false
    }

    override fun hashCode(): Int {
        var result = response?.hashCode() ?: 0
        // For example, a null response and null error with stale true give 31 * (31 * 0 + 1) + 0 =
        // 31.
        result = 31 * result + (if (stale) 1 else 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResultWithMetadata(response=$response, isStale=$stale, error=$error)"
    }

}
