/*
 * Holds the optional fields of a contact data change request and reports whether any contact field
 * is set.
 */
package de.talvovio.meincongstar.features.contactdata.data

import androidx.annotation.Keep
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress

@Keep
data class ChangeContactDataRequest(
    val address: ValidatedAddress? = null,
    val landlineNumber: PhoneNumber? = null,
    val mobileNumber: PhoneNumber? = null,
    val email: String? = null,
    val token: String? = null
) {
    /**
     * The token is not checked, so a request that carries only a token counts as having no
     * changes.
     */
    fun containsChanges(): Boolean {
        return address != null || landlineNumber != null || mobileNumber != null || email != null
    }
}
