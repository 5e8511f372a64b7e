/*
 * Holds one widget instance's stored settings for Gson: the chosen contract and msisdn, plus three
 * colours named like the bundle keys applyTheme reads.
 */
package de.talvovio.meincongstar.features.widget

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataConsumptionWidgetConfig(
    @SerializedName(value = "widgetInstanceId", alternate = ["a"]) val widgetInstanceId: Int,
    @SerializedName(value = "contractId", alternate = ["b"]) var contractId: String = "",
    @SerializedName(value = "msisdn", alternate = ["c"]) var msisdn: String = "",

    @SerializedName(value = "backgroundColor", alternate = ["d"]) var backgroundColor: Int,
    @SerializedName(value = "textColor", alternate = ["e"]) var textColor: Int,
    @SerializedName(value = "usedVolumeColor", alternate = ["f"]) var usedVolumeColor: Int,
)
