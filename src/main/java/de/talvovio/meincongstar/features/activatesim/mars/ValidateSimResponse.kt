/*
 * Holds a product result as an immutable value whose fields, apart from productId, productName and
 * pos, default to null in the constructor; Gson fills checkoutTexts from the JSON key checkout.
 */
package de.talvovio.meincongstar.features.activatesim.mars

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.talvovio.meincongstar.shared.database.Footnote
import de.talvovio.meincongstar.shared.database.Price
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so the nested Price and
 * Footnote values are written into the parcel too.
 */
@Parcelize
data class ValidateSimResponse(
        val productId: String,
        val productName: String,
        val contractId: String? = null,
        val pos: Boolean,
        val forwardToWebWithMnpUrl: String? = null,
        val forwardToWebUrl: String? = null,
        val totalCharge: Float? = null,
        val recurringPrice: Price? = null,
        val productInformationSheetUrl: String? = null,
        @SerializedName("checkout")
        val checkoutTexts: List<String>? = null,
        val footnotes: List<Footnote>? = null
) : Parcelable
