/*
 * Holds the data for a product change selection as a tree of Parcelable data classes, which lets
 * the whole object travel through Android's Parcel mechanism. The top level combines the current
 * contract, prepaid and postpaid product lists, a flag for whether a change is allowed, an
 * optional message and link, a possible successor contract and a timestamp.
 */
package de.talvovio.meincongstar.features.productchange.model

import android.os.Parcelable
import de.talvovio.meincongstar.core.domain.OptionGroupType
import de.talvovio.meincongstar.core.domain.ProductType
import kotlinx.parcelize.Parcelize
import obfuscated.Footnote
import obfuscated.PriceInfo

/**
 * Every property has a default, so a no-argument instance has a post-paid current contract, no
 * products, changes disallowed and timestamp 0.
 */
@Parcelize
data class ProductChangeSelectionDataOld(
    val currentContract: CurrentContract = CurrentContract(ProductType.POST_PAID),
    val prepaidProducts: List<Product> = emptyList(),
    val postpaidProducts: List<Product> = emptyList(),
    val isProductChangeAllowed: Boolean = false,
    val resultMessage: String? = null,
    val additionalInformationURL: String? = null,
    val successorContract: SuccessorContract? = null,
    val timestamp: Long = 0,
) : Parcelable {

    /**
     * Only productType is required; the other fields default to empty strings, null or false.
     */
    @Parcelize
    data class CurrentContract(
        val productType: ProductType,
        val id: String = "",
        val productName: String? = null,
        val productId: String? = null,
        val number: String = "",
        val contingentTelephony: String? = null,
        val contingentSMS: String? = null,
        val contingentData: String? = null,
        val homespot: Boolean = false,
        val isFlex: Boolean = false,
        val additionalSimCard: List<AdditionalSimCard>? = null,
        val gbPlusHint: String? = null,
        val recurringPrice: PriceInfo? = null,
    ) : Parcelable

    @Parcelize
    data class AdditionalSimCard(
        val label: String = "",
        val iccid: String = "",
        val simType: String = "",
    ) : Parcelable

    /**
     * Product declares no defaults, so every field must be supplied; isHighlighted and usps are
     * nullable, unlike the other flags and footnotes.
     */
    @Parcelize
    data class Product(
        val id: String,
        val deepLink: String,
        val isHighlighted: Boolean?,
        val name: String,
        val informationSheetUrl: String?,
        val recurringPrice: PriceInfo,
        val subtitle: String?,
        val isFlex: Boolean,
        val isHomespot: Boolean,
        val type: ProductType,
        val footnotes: List<Footnote>,
        val usps: List<Usp>?,
        val configurableInApp: Boolean,
        val partnerProductId: String?,
        val addMobileUrl: String?,
        val partnerProductIdMissingReason: String?,
    ) : Parcelable

    /**
     * The data volumes are kept as nullable strings, with no parsing here.
     */
    @Parcelize
    data class Usp(
        val type: OptionGroupType,
        val description: String?,
        val additionalDescription: String?,
        val originalDataVolume: String?,
        val dataVolume: String?,
    ) : Parcelable

    /**
     * All fields are optional, and the dates stay unparsed strings.
     */
    @Parcelize
    data class SuccessorContract(
        val name: String? = null,
        val startDateService: String? = null,
        val orderDate: String? = null,
        val isHomespot: Boolean = false,
        val productType: ProductType? = null,
    ) : Parcelable
}
