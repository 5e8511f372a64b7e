package de.talvovio.meincongstar.shared.tracking

import java.util.Locale

/**
 * The parameters of the data pass events sent to Firebase Analytics; each is sent under its name
 * in lower case (DATAPASS_TYPE as "datapass_type").
 */
enum class FirebaseAnalyticsDataPassParameterName {
    DATAPASS_TYPE,
    DATAPASS_PRICE,
    DATAPASS_ID,
    DATAPASS_DESCRIPTION,
    ERROR_REASON;

    fun paramName(): String = name.lowercase(Locale.US)
}
