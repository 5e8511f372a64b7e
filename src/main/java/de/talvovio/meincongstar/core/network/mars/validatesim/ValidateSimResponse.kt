package de.talvovio.meincongstar.core.network.mars.validatesim

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import obfuscated.Footnote
import obfuscated.RecurringPrice

/**
 * Encapsulates the json structure responded when sending a new sim to be validated.
 */
@Keep
@Parcelize
data class ValidateSimResponse(
    val productId: String,
    val productName: String,
    val contractId: String? = null,
    val pos: Boolean,
    val forwardToWebUrl: String? = null,
    val forwardToWebWithMnpUrl: String? = null,
    val totalCharge: Float? = null,
    val recurringPrice: RecurringPrice? = null,
    val productInformationSheetUrl: String? = null,

    @SerializedName("checkout")
    val checkoutTexts: List<String>? = null,

    val footnotes: List<Footnote>? = null,
) : Parcelable
