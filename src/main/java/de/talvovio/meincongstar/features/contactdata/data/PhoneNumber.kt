/*
 * Holds a phone number as area code and cli, which counts as incomplete when either part is null
 * or empty.
 */
package de.talvovio.meincongstar.features.contactdata.data

import androidx.annotation.Keep

@Keep
data class PhoneNumber(
    val areaCode: String?,
    val cli: String?
) {

    fun isIncomplete(): Boolean {
        return areaCode.isNullOrEmpty() || cli.isNullOrEmpty()
    }
}
