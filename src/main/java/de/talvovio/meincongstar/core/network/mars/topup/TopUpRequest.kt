package de.talvovio.meincongstar.core.network.mars.topup

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Encapsulates the json structure that is needed when requesting a top-up
 */
@Keep
data class TopUpRequest(
    val amount: Amount?,
    val type: Type,
    val bankAccount: BankAccount?,
    val cashCode: String?
) {

    @Keep
    enum class Type {
        INSTANT_TOPUP,
        CASHCODE_TOPUP
    }

    /**
     * Encapsulates a constant defining the possible amounts that can be requested for a top-up.
     */
    @Keep
    enum class Amount(val displayValue: String) {
        @SerializedName("AMOUNT_10") TEN("10"),
        @SerializedName("AMOUNT_15") FIFTEEN("15"),
        @SerializedName("AMOUNT_20") TWENTY("20"),
        @SerializedName("AMOUNT_25") TWENTY_FIVE("25"),
        @SerializedName("AMOUNT_30") THIRTY("30"),
        @SerializedName("AMOUNT_40") FORTY("40"),
        @SerializedName("AMOUNT_50") FIFTY("50");

        companion object {
            /**
             * Requires an exact string match: "10" gives TEN, while null, "35" or "10.00" give
             * null.
             */
            fun fromDisplayValue(displayValue: String?) =
                Amount.entries.firstOrNull { it.displayValue == displayValue }
        }
    }

    @Keep
    data class BankAccount(
        val iban: String,
        val bic: String
    )
}
