/*
 * Holds a contract id together with the timestamp of its last HTTP error.
 */
package de.talvovio.meincongstar.features.widget

import androidx.annotation.Keep

@Keep
data class LastHttpErrorTimestamp(
    val contractId : String,
    val timestamp : Long
)
