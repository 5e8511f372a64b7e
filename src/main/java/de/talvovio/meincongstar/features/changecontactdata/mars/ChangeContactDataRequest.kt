/*
 * Collects optional contact-data changes, where a null field leaves that part unchanged.
 */
package de.talvovio.meincongstar.features.changecontactdata.mars

import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress

data class ChangeContactDataRequest(
    val address: ValidatedAddress? = null,
    val landlineNumber: PhoneNumber? = null,
    val mobileNumber: PhoneNumber? = null,
    val email: String? = null
) {
    /**
     * False only when all four fields are null, as with a request built without arguments.
     */
    fun containsChanges(): Boolean {
        return address != null || landlineNumber != null || mobileNumber != null || email != null
    }
}
