package de.talvovio.meincongstar.shared.util

import java.security.MessageDigest
import javax.inject.Inject

/**
 * Hashes values that must not leave the app in plain text (tokens in logs, correlation ids,
 * msisdns compared with hashed deep link parameters): SHA-256 of the parts joined in order, a
 * null part adding nothing, as lowercase hex.
 */
class StringHasher @Inject constructor() {

    fun hash(vararg parts: String?): String {
        val digest = MessageDigest.getInstance("SHA-256")
        parts.forEach { part -> part?.let { digest.update(it.toByteArray(Charsets.UTF_8)) } }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /** Correlation id of a request: the customer id and the request's fields. */
    fun hashRequest(customerId: String?, request: Any?): String = hash(customerId, request?.toString())

    /** Correlation id of a request made before there is a customer id: the customer data's fields. */
    fun hashCustomerData(data: Any?): String = hash(data?.toString())

    /**
     * The value as it is, for the places that take a plain id where others take a hash.
     */
    fun unhashed(value: String?): String? = value
}
