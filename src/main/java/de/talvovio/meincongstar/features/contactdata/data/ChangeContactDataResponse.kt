/*
 * Holds the single non-null error reason of a contact data change response.
 */
package de.talvovio.meincongstar.features.contactdata.data

import androidx.annotation.Keep

@Keep
data class ChangeContactDataResponse(
    val errorReason: String
)
