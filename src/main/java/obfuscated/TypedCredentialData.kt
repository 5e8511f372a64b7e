/*
 * Credential data that rejects an empty type at construction with IllegalArgumentException.
 */
package obfuscated

import android.os.Bundle

open class TypedCredentialData(data: Bundle, type: String) : androidx.credentials.d(data, type) {

    init {
        require(type.isNotEmpty()) { "type should not be empty" }
    }
}
