/*
 * Describes a card product's contract, name, charge, recurring price, documents and footnotes as
 * one parcelable value. Every field is nullable with a null default, so absent data stays null.
 */
package de.talvovio.meincongstar.features.activatesim

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.talvovio.meincongstar.shared.database.Footnote
import de.talvovio.meincongstar.shared.database.Price
import kotlinx.android.parcel.Parcelize

/**
 * Gson fills checkoutTexts from the JSON key checkout rather than from the property name.
 */
@Parcelize
data class POSCardProductInfo(
    val contractId: String? = null,
    val productId: String? = null,
    val productName: String? = null,
    val totalCharge: Float? = null,

    val recurringPrice: Price? = null,
    val productInformationSheetUrl: String? = null,
    @field:SerializedName("checkout")
    val checkoutTexts: List<String>? = null,
    val footnotes: List<Footnote>? = null
) : Parcelable
