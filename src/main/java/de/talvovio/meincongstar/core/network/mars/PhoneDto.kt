/*
 * Holds nullable phone number parts; Gson fills cli from the JSON key lineNumber or, alternately,
 * cli.
 */
package de.talvovio.meincongstar.core.network.mars

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhoneDto(
    val areaCode: String?,
    @SerializedName(value = "lineNumber", alternate = ["cli"])
    val cli: String?
)
