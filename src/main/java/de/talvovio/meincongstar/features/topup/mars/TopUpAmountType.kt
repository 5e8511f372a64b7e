/*
 * Top-up amounts. displayValue holds short text, while Gson uses each SerializedName decimal
 * string.
 */
package de.talvovio.meincongstar.features.topup.mars

import com.google.gson.annotations.SerializedName

enum class TopUpAmountType(val displayValue: String) {
    @SerializedName("15.00")
    FIFTEEN("15"),

    @SerializedName("30.00")
    THIRTY("30"),

    @SerializedName("50.00")
    FIFTY("50");

    companion object {
        /**
         * Matches displayValue exactly: "30" gives THIRTY, while "30.00" or null gives null.
         */
        fun from(amount: String?): TopUpAmountType? =
            values().firstOrNull { it.displayValue == amount }
    }
}
