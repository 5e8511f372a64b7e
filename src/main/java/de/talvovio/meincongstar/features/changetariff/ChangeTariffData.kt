/*
 * Holds the data for a tariff change: whether a change is allowed, a result code and message, the
 * current contract, prepaid, postpaid and partner product offers, and an optional successor
 * contract. Each product nests prices, bullets, footnotes, option groups with subgroups and
 * options, and promotions. Every nested type writes its fields to an Android Parcel in a fixed
 * order, and its Creator reads them back in that same order. Children are written inline through
 * their own writeToParcel, so one parcel carries the whole tree. Nullable scalars and lists get an
 * int flag of 1 or 0 first, and lists get a count. Builders with chainable setters turn nullable
 * inputs into defaults before build(), and Price and Option sort by charged price.
 */
package de.talvovio.meincongstar.features.changetariff

import android.os.Parcel
import android.os.Parcelable
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.shared.database.Footnote

/**
 * The CREATOR that @Parcelize generates for [Footnote]; Kotlin source can't name it directly.
 */
@Suppress("UNCHECKED_CAST")
private val FOOTNOTE_CREATOR =
    Footnote::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Footnote>

/**
 * The root of the tree. With no arguments it describes a POST_PAID current contract with no
 * products, no result and no successor contract. partnerProducts is typed as a read-only Map even
 * when the default mutable map is used.
 */
data class ChangeTariffData(
    val tariffChangeAllowed: Boolean = false,
    val resultCode: Int? = null,
    val resultMessage: String? = null,
    val currentContract: CurrentContract = CurrentContract(ContractType.POST_PAID),
    val prepaidProducts: List<Product> = emptyList(),
    val postpaidProducts: List<Product> = emptyList(),
    val partnerProducts: Map<String, Product> = mutableMapOf(),
    val successorContract: SuccessorContract? = null
) : Parcelable {

    // Reads in exactly the order the outer writeToParcel writes. A field added to one side must be
    // added at the same position on the other side. Otherwise every later read is shifted and
    // returns wrong values or throws.
    class Creator : Parcelable.Creator<ChangeTariffData> {
        override fun createFromParcel(parcel: Parcel): ChangeTariffData {
            // Booleans travel as ints. Any nonzero value reads as true, and the writers only ever
            // emit 1 or 0.
            val tariffChangeAllowed = parcel.readInt() != 0
            // resultCode has a presence flag. For example, 200 is written as 1 then 200, and null
            // is written as a single 0 with no value after it. That is why the value is read only
            // when the flag is set.
            val hasResultCode = parcel.readInt() != 0
            val resultCode = if (hasResultCode) parcel.readInt() else null
            val resultMessage = parcel.readString()
            // CurrentContract has no presence flag, because the property is non-null and is always
            // written.
            val currentContract = CurrentContract.CREATOR.createFromParcel(parcel)

            // The product lists have no presence flag, only a count followed by that many Product
            // records. An empty list writes a count of 0 and reads back as an empty list.
            val prepaidCount = parcel.readInt()
            val prepaidProducts = mutableListOf<Product>()
            repeat(prepaidCount) {
                prepaidProducts.add(Product.CREATOR.createFromParcel(parcel))
            }

            val postpaidCount = parcel.readInt()
            val postpaidProducts = mutableListOf<Product>()
            repeat(postpaidCount) {
                postpaidProducts.add(Product.CREATOR.createFromParcel(parcel))
            }

            // Each entry is a key string followed by a Product record.
            val partnerProductCount = parcel.readInt()
            val partnerProducts = mutableMapOf<String, Product>()
            repeat(partnerProductCount) {
                // The key is read with !!, so a null string at this position throws a
                // NullPointerException. The writer takes keys from a Map<String, Product>, so they
                // are non-null.
                partnerProducts[parcel.readString()!!] = Product.CREATOR.createFromParcel(parcel)
            }

            // The successor contract follows a presence flag. A 0 means nothing more was written
            // for it, and the result is null.
            val hasSuccessorContract = parcel.readInt() != 0
            val successorContract = if (hasSuccessorContract) SuccessorContract.CREATOR.createFromParcel(parcel) else null

            // Arguments are positional, so this order must match the constructor's parameter
            // order.
            return ChangeTariffData(
                tariffChangeAllowed, resultCode, resultMessage, currentContract, prepaidProducts, postpaidProducts, partnerProducts, successorContract
            )
        }

        /**
         * Returns an all-null array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<ChangeTariffData?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmOverloads generates Java constructors that drop trailing defaulted parameters, so only
    // contractType is required from Java.
    data class CurrentContract @JvmOverloads constructor(
        val contractType: ContractType,
        val name: String? = null,
        val msisdn: String = "",
        val contingentTelephony: String? = null,
        val contingentSMS: String? = null,
        val contingentData: String? = null,
        val isHomespot: Boolean = false,
        val isBankAccountKnown: Boolean = false
    ) : Parcelable {

        class Creator : Parcelable.Creator<CurrentContract> {
            /**
             * The enum comes back by name through valueOf, which throws IllegalArgumentException
             * for a name that matches no constant. msisdn is read with !! because the property is
             * non-null and the writer always writes a string there.
             */
            override fun createFromParcel(parcel: Parcel): CurrentContract {
                return CurrentContract(
                    ContractType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CurrentContract?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Writes in the order the Creator reads: type name, five strings, then two booleans as 1
         * or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The enum is written by its name, not its ordinal. Reordering ContractType constants
            // does not change what is read back, but renaming one makes valueOf fail on read.
            parcel.writeString(contractType.name)
            parcel.writeString(name)
            parcel.writeString(msisdn)
            parcel.writeString(contingentTelephony)
            parcel.writeString(contingentSMS)
            parcel.writeString(contingentData)
            parcel.writeInt(if (isHomespot) 1 else 0)
            parcel.writeInt(if (isBankAccountKnown) 1 else 0)
        }

        /**
         * Returns 0, declaring no file descriptors in the flattened contents.
         */
        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    // A purchasable tariff offer. navigationToWebForConfiguringOptionsRequired is a var, so it can
    // be changed after construction. Because this is a data class, that change also changes equals
    // and hashCode.
    data class Product(
        val id: String? = null,
        val deeplink: String? = null,
        val earliestPossibleChangeDate: String? = null,
        val name: String? = null,
        val subtitle: String? = null,
        val productInformationSheetUrl: String? = null,
        val partnerProductIdMissingReason: String? = null,
        val price: Price? = null,
        val minPrice: Price? = null,
        val bullets: List<Bullet>? = null,
        val footnotes: List<Footnote>? = null,
        val optionGroups: List<OptionGroup>? = null,
        val legalUsps: List<String>? = null,
        val type: ContractType = ContractType.POST_PAID,
        val isFlex: Boolean = false,
        val isPromotionalOffer: Boolean = false,
        val isHomespot: Boolean = false,
        val isMixer: Boolean = false,
        var navigationToWebForConfiguringOptionsRequired: Boolean = false,
        val addMobileUrl: String? = null
    ) : Parcelable {

        class Creator : Parcelable.Creator<Product> {
            /**
             * Reads the seven nullable strings first, then the two optional prices, three optional
             * lists, string list, type and five flags, and finally addMobileUrl, mirroring
             * writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): Product {
                val id = parcel.readString()
                val deeplink = parcel.readString()
                val earliestPossibleChangeDate = parcel.readString()
                val name = parcel.readString()
                val subtitle = parcel.readString()
                val productInformationSheetUrl = parcel.readString()
                val partnerProductIdMissingReason = parcel.readString()
                // Each price has its own presence flag. A 0 means no Price record follows, so the
                // next read is already the minPrice flag.
                val price = if (parcel.readInt() != 0) Price.CREATOR.createFromParcel(parcel) else null
                val minPrice = if (parcel.readInt() != 0) Price.CREATOR.createFromParcel(parcel) else null

                // Nullable lists use two ints, a flag and then a count, so null and empty stay
                // distinct. Null is written as 0. Empty is written as 1, 0. Two bullets are
                // written as 1, 2 followed by two Bullet records.
                val bullets = if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    val list = mutableListOf<Bullet>()
                    repeat(count) {
                        list.add(Bullet.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null

                val footnotes = if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    val list = mutableListOf<Footnote>()
                    repeat(count) {
                        // Footnotes are rebuilt through the reflected FOOTNOTE_CREATOR. Footnote's
                        // own writeToParcel and its creator must therefore agree on the format.
                        list.add(FOOTNOTE_CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null

                val optionGroups = if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    val list = mutableListOf<OptionGroup>()
                    repeat(count) {
                        list.add(OptionGroup.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null

                // Uses Parcel's built-in string list encoding, which writes -1 for a null list.
                // That is why no separate flag precedes it. createStringArrayList returns null in
                // that case.
                val legalUsps = parcel.createStringArrayList()
                // The type is non-null and written by name. An unknown name makes valueOf throw.
                val type = ContractType.valueOf(parcel.readString()!!)
                val flex = parcel.readInt() != 0
                val promotionalOffer = parcel.readInt() != 0
                val homespot = parcel.readInt() != 0
                val mixer = parcel.readInt() != 0
                val navRequired = parcel.readInt() != 0
                val addMobileUrl = parcel.readString()

                return Product(
                    id, deeplink, earliestPossibleChangeDate, name, subtitle, productInformationSheetUrl,
                    partnerProductIdMissingReason, price, minPrice, bullets, footnotes, optionGroups,
                    legalUsps, type, flex, promotionalOffer, homespot, mixer, navRequired, addMobileUrl
                )
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Starts with the same defaults as the Product constructor. Each setter returns the
         * builder through apply, so calls chain, and build() passes the current values into a new
         * Product. Lists are passed by reference, not copied.
         */
        class ProductBuilder {
            private var id: String? = null
            private var deeplink: String? = null
            private var earliestPossibleChangeDate: String? = null
            private var name: String? = null
            private var subtitle: String? = null
            private var productInformationSheetUrl: String? = null
            private var partnerProductIdMissingReason: String? = null
            private var price: Price? = null
            private var minPrice: Price? = null
            private var bullets: List<Bullet>? = null
            private var footnotes: List<Footnote>? = null
            private var optionGroups: List<OptionGroup>? = null
            private var legalUsps: List<String>? = null
            private var type: ContractType = ContractType.POST_PAID
            private var flex: Boolean = false
            private var promotionalOffer: Boolean = false
            private var homespot: Boolean = false
            private var mixer: Boolean = false
            private var navigationToWebForConfiguringOptionsRequired: Boolean = false
            private var addMobileUrl: String? = null

            /**
             * Unlike the other setters, this one takes a non-null String. To leave id null, simply
             * don't call it.
             */
            fun setId(id: String) = apply { this.id = id }
            fun setDeeplink(deeplink: String?) = apply { this.deeplink = deeplink }
            fun setEarliestPossibleChangeDate(date: String?) = apply { this.earliestPossibleChangeDate = date }
            fun setName(name: String?) = apply { this.name = name }
            fun setSubtitle(subtitle: String?) = apply { this.subtitle = subtitle }
            fun setProductInformationSheetUrl(url: String?) = apply { this.productInformationSheetUrl = url }
            fun setPartnerProductIdMissingReason(reason: String?) = apply { this.partnerProductIdMissingReason = reason }
            fun setPrice(price: Price?) = apply { this.price = price }
            fun setMinPrice(price: Price?) = apply { this.minPrice = price }
            fun setBullets(bullets: List<Bullet>?) = apply { this.bullets = bullets }
            fun setFootnotes(footnotes: List<Footnote>?) = apply { this.footnotes = footnotes }
            fun setOptionGroups(optionGroups: List<OptionGroup>?) = apply { this.optionGroups = optionGroups }
            fun setLegalUsps(legalUsps: List<String>?) = apply { this.legalUsps = legalUsps }
            /**
             * A null type falls back to POST_PAID, the same as the constructor default. The
             * Boolean setters below likewise turn null into false.
             */
            fun setType(type: ContractType?) = apply { this.type = type ?: ContractType.POST_PAID }
            fun setFlex(flex: Boolean?) = apply { this.flex = flex ?: false }
            fun setPromotionalOffer(offer: Boolean?) = apply { this.promotionalOffer = offer ?: false }
            fun setHomespot(homespot: Boolean?) = apply { this.homespot = homespot ?: false }
            fun setMixer(mixer: Boolean?) = apply { this.mixer = mixer ?: false }
            fun setAddMobileUrl(url: String?) = apply { this.addMobileUrl = url }

            /**
             * No setter here assigns navigationToWebForConfiguringOptionsRequired, so every built
             * Product starts with false. Because it is a var, it can be set on the built product.
             */
            fun build(): Product {
                return Product(
                    id, deeplink, earliestPossibleChangeDate, name, subtitle, productInformationSheetUrl,
                    partnerProductIdMissingReason, price, minPrice, bullets, footnotes, optionGroups,
                    legalUsps, type, flex, promotionalOffer, homespot, mixer, navigationToWebForConfiguringOptionsRequired, addMobileUrl
                )
            }
        }

        /**
         * The write order must stay identical to the Creator's read order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(deeplink)
            parcel.writeString(earliestPossibleChangeDate)
            parcel.writeString(name)
            parcel.writeString(subtitle)
            parcel.writeString(productInformationSheetUrl)
            parcel.writeString(partnerProductIdMissingReason)
            parcel.writeInt(if (price != null) 1 else 0)
            // The safe call writes nothing when price is null, which matches the 0 flag written
            // just before.
            price?.writeToParcel(parcel, 0)
            parcel.writeInt(if (minPrice != null) 1 else 0)
            minPrice?.writeToParcel(parcel, 0)

            // Write bullets
            parcel.writeInt(if (bullets != null) 1 else 0)
            if (bullets != null) {
                // The count goes before the items so the reader knows how many Bullet records to
                // consume.
                parcel.writeInt(bullets!!.size)
                bullets!!.forEach { it.writeToParcel(parcel, 0) }
            }

            // Write footnotes
            parcel.writeInt(if (footnotes != null) 1 else 0)
            if (footnotes != null) {
                parcel.writeInt(footnotes!!.size)
                // Each Footnote writes itself, and the reader rebuilds it through
                // FOOTNOTE_CREATOR.
                footnotes!!.forEach { it.writeToParcel(parcel, 0) }
            }

            // Write optionGroups
            parcel.writeInt(if (optionGroups != null) 1 else 0)
            if (optionGroups != null) {
                parcel.writeInt(optionGroups!!.size)
                optionGroups!!.forEach { it.writeToParcel(parcel, 0) }
            }

            // A null list is written as -1 by writeStringList, and createStringArrayList turns it
            // back into null.
            parcel.writeStringList(legalUsps)
            parcel.writeString(type.name)
            parcel.writeInt(if (isFlex) 1 else 0)
            parcel.writeInt(if (isPromotionalOffer) 1 else 0)
            parcel.writeInt(if (isHomespot) 1 else 0)
            parcel.writeInt(if (isMixer) 1 else 0)
            parcel.writeInt(if (navigationToWebForConfiguringOptionsRequired) 1 else 0)
            // addMobileUrl is the last field, and the Creator reads it last.
            parcel.writeString(addMobileUrl)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmStatic
            fun newBuilder() = ProductBuilder()

            @JvmField
            val CREATOR = Creator()
        }
    }

    // All fields are vars, so a Price can be changed after construction. Equality uses every
    // field, but ordering uses only chargedPrice.
    data class Price(
        var durationLabel: String? = null,
        var chargedPriceInteger: String? = null,
        var chargedPriceFraction: String? = null,
        var chargedPrice: Double = 0.0,
        var originalPrice: Double = 0.0,
        var originalPriceString: String? = null,
        var promotions: List<Promotion>? = null
    ) : Parcelable, Comparable<Price> {

        class Creator : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price {
                val durationLabel = parcel.readString()
                val integer = parcel.readString()
                val fraction = parcel.readString()
                // Doubles are stored raw, with no presence flag, because both are non-null with
                // 0.0 defaults.
                val charged = parcel.readDouble()
                val original = parcel.readDouble()
                val originalString = parcel.readString()

                // Same flag-then-count scheme as the product lists. Null promotions are written as
                // 0, and an empty list is written as 1, 0.
                val promos = if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    val list = mutableListOf<Promotion>()
                    repeat(count) {
                        list.add(Promotion.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null

                return Price(durationLabel, integer, fraction, charged, original, originalString, promos)
            }

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * No setter here assigns promotions, so every built Price has promotions null. Because the
         * field is a var, it can be assigned on the result.
         */
        class PriceBuilder {
            private var durationLabel: String? = null
            private var chargedPriceInteger: String? = null
            private var chargedPriceFraction: String? = null
            private var chargedPrice: Double = 0.0
            private var originalPrice: Double = 0.0
            private var originalPriceString: String? = null
            private var promotions: List<Promotion>? = null

            fun setDurationLabel(label: String?) = apply { this.durationLabel = label }
            fun setChargedPriceInteger(value: String?) = apply { this.chargedPriceInteger = value }
            fun setChargedPriceFraction(value: String?) = apply { this.chargedPriceFraction = value }
            /**
             * A null charged price becomes 0.0. Under compareTo, a 0.0 price sorts before any
             * positive price.
             */
            fun setChargedPrice(price: Double?) = apply { this.chargedPrice = price ?: 0.0 }
            fun setOriginalPrice(price: Double?) = apply { this.originalPrice = price ?: 0.0 }
            fun setOriginalPriceString(value: String?) = apply { this.originalPriceString = value }

            fun build(): Price {
                return Price(
                    durationLabel, chargedPriceInteger, chargedPriceFraction,
                    chargedPrice, originalPrice, originalPriceString, promotions
                )
            }
        }

        /**
         * Writes the three strings, two doubles, original price string, and then the promotions
         * flag, count and records, in the order the Creator reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(durationLabel)
            parcel.writeString(chargedPriceInteger)
            parcel.writeString(chargedPriceFraction)
            parcel.writeDouble(chargedPrice)
            parcel.writeDouble(originalPrice)
            parcel.writeString(originalPriceString)
            parcel.writeInt(if (promotions != null) 1 else 0)
            if (promotions != null) {
                parcel.writeInt(promotions!!.size)
                // Each Promotion writes its own presence-flagged id followed by three strings.
                promotions!!.forEach { it.writeToParcel(parcel, 0) }
            }
        }

        /**
         * Returns 0, declaring no file descriptors in the flattened contents.
         */
        override fun describeContents(): Int = 0

        /**
         * Delegates to Double.compareTo on chargedPrice. For example, 9.99 against 14.99 gives a
         * negative result, so an ascending sort puts the cheaper price first. Two prices with
         * equal chargedPrice compare as 0 even when their labels or promotions differ.
         */
        override fun compareTo(other: Price): Int = this.chargedPrice.compareTo(other.chargedPrice)

        companion object {
            @JvmStatic
            fun newBuilder() = PriceBuilder()

            @JvmField
            val CREATOR = Creator()
        }
    }

    // A single feature line of a product, optionally tied to an OptionGroupType.
    data class Bullet(
        val type: OptionGroupType? = null,
        val isPromotionalOffer: Boolean = false,
        val description: String? = null,
        val additionalDescription: String? = null,
        val promotionalDescription: String? = null
    ) : Parcelable {

        class Creator : Parcelable.Creator<Bullet> {
            override fun createFromParcel(parcel: Parcel): Bullet {
                // The type is read only after a 1 flag, by enum name. A 0 flag leaves it null, and
                // no string is consumed.
                val type = if (parcel.readInt() != 0) OptionGroupType.valueOf(parcel.readString()!!) else null
                val isPromotionalOffer = parcel.readInt() != 0
                val description = parcel.readString()
                val additionalDescription = parcel.readString()
                val promotionalDescription = parcel.readString()

                return Bullet(type, isPromotionalOffer, description, additionalDescription, promotionalDescription)
            }

            override fun newArray(size: Int): Array<Bullet?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Holds the same defaults as the Bullet constructor, and build() passes them straight
         * through.
         */
        class BulletBuilder {
            private var type: OptionGroupType? = null
            private var isPromotionalOffer: Boolean = false
            private var description: String? = null
            private var additionalDescription: String? = null
            private var promotionalDescription: String? = null

            /**
             * Takes a non-null type. Leaving it unset keeps the null default.
             */
            fun setType(type: OptionGroupType) = apply { this.type = type }
            /**
             * A null value is stored as false.
             */
            fun setPromotionalOffer(isPromotionalOffer: Boolean?) = apply { this.isPromotionalOffer = isPromotionalOffer ?: false }
            fun setDescription(description: String?) = apply { this.description = description }
            fun setAdditionalDescription(additionalDescription: String?) = apply { this.additionalDescription = additionalDescription }
            fun setPromotionalDescription(promotionalDescription: String?) = apply { this.promotionalDescription = promotionalDescription }

            fun build(): Bullet {
                return Bullet(type, isPromotionalOffer, description, additionalDescription, promotionalDescription)
            }
        }

        /**
         * The type's name is written only when it is present, so the reader finds a string only
         * after a 1 flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (type != null) 1 else 0)
            if (type != null) parcel.writeString(type.name)
            parcel.writeInt(if (isPromotionalOffer) 1 else 0)
            parcel.writeString(description)
            parcel.writeString(additionalDescription)
            parcel.writeString(promotionalDescription)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmStatic
            fun newBuilder() = BulletBuilder()

            @JvmField
            val CREATOR = Creator()
        }
    }

    // The selection counts default to 0 but may be null. The per-count presence flag keeps null
    // and 0 apart across the parcel.
    data class OptionGroup(
        val id: String? = null,
        val name: String? = null,
        val footnotes: List<Footnote>? = null,
        val minSelectionCount: Int? = 0,
        val maxSelectionCount: Int? = 0,
        val type: OptionGroupType? = null,
        val subGroups: List<SubGroup>? = null
    ) : Parcelable {

        class Creator : Parcelable.Creator<OptionGroup> {
            override fun createFromParcel(parcel: Parcel): OptionGroup {
                // Read order mirrors writeToParcel: id, name, footnotes, min count, max count,
                // type, subgroups.
                val id = parcel.readString()
                val name = parcel.readString()

                // Footnotes use the flag-then-count scheme and are rebuilt through the reflected
                // FOOTNOTE_CREATOR.
                val footnotes = if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    val list = mutableListOf<Footnote>()
                    repeat(count) {
                        list.add(FOOTNOTE_CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null

                // For example, a min of 1 is written as 1, 1 and read back as 1. A null min is
                // written as 0 and read back as null.
                val minSelectionCount = if (parcel.readInt() != 0) parcel.readInt() else null
                val maxSelectionCount = if (parcel.readInt() != 0) parcel.readInt() else null
                // The type is read by name only after a 1 flag. An unknown name throws in valueOf.
                val type = if (parcel.readInt() != 0) OptionGroupType.valueOf(parcel.readString()!!) else null

                // Subgroups use the same flag-then-count scheme as the other lists.
                val subGroups = if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    val list = mutableListOf<SubGroup>()
                    repeat(count) {
                        list.add(SubGroup.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null

                return OptionGroup(id, name, footnotes, minSelectionCount, maxSelectionCount, type, subGroups)
            }

            override fun newArray(size: Int): Array<OptionGroup?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Starts with the min and max counts at 0, as the constructor does. Passing null to their
         * setters stores null rather than 0.
         */
        class OptionGroupBuilder {
            private var id: String? = null
            private var name: String? = null
            private var footnotes: List<Footnote>? = null
            private var minSelectionCount: Int? = 0
            private var maxSelectionCount: Int? = 0
            private var type: OptionGroupType? = null
            private var subGroups: List<SubGroup>? = null

            fun setId(id: String?) = apply { this.id = id }
            fun setName(name: String?) = apply { this.name = name }
            fun setFootnotes(footnotes: List<Footnote>?) = apply { this.footnotes = footnotes }
            fun setMinSelectionCount(count: Int?) = apply { this.minSelectionCount = count }
            fun setMaxSelectionCount(count: Int?) = apply { this.maxSelectionCount = count }
            /**
             * Takes a non-null type. Leaving it unset keeps the null default.
             */
            fun setType(type: OptionGroupType) = apply { this.type = type }
            fun setSubGroups(subGroups: List<SubGroup>?) = apply { this.subGroups = subGroups }

            /**
             * Passes the collected values through unchanged. The lists are shared with the caller,
             * not copied.
             */
            fun build(): OptionGroup {
                return OptionGroup(id, name, footnotes, minSelectionCount, maxSelectionCount, type, subGroups)
            }
        }

        /**
         * The write order must match the Creator exactly, including the flags before each count
         * and before the type.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)

            // Write footnotes
            parcel.writeInt(if (footnotes != null) 1 else 0)
            if (footnotes != null) {
                parcel.writeInt(footnotes!!.size)
                footnotes!!.forEach { it.writeToParcel(parcel, 0) }
            }

            // Write counts
            parcel.writeInt(if (minSelectionCount != null) 1 else 0)
            if (minSelectionCount != null) parcel.writeInt(minSelectionCount!!)

            // Same presence scheme as the min count: a flag, then the value only when it is
            // present.
            parcel.writeInt(if (maxSelectionCount != null) 1 else 0)
            if (maxSelectionCount != null) parcel.writeInt(maxSelectionCount!!)

            parcel.writeInt(if (type != null) 1 else 0)
            // The enum is written by name, and only when non-null.
            if (type != null) parcel.writeString(type.name)

            // Write subGroups
            parcel.writeInt(if (subGroups != null) 1 else 0)
            // Each SubGroup writes its own strings and then its flagged option list.
            if (subGroups != null) {
                parcel.writeInt(subGroups!!.size)
                subGroups!!.forEach { it.writeToParcel(parcel, 0) }
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmStatic
            fun newBuilder() = OptionGroupBuilder()

            @JvmField
            val CREATOR = Creator()
        }
    }

    // Here type is a plain String, not an enum, so it is written and read with no validation.
    data class SubGroup(
        val type: String? = null,
        val infoText: String? = null,
        val options: List<Option>? = null
    ) : Parcelable {

        class Creator : Parcelable.Creator<SubGroup> {
            /**
             * Reads type, infoText, then the flagged and counted option list.
             */
            override fun createFromParcel(parcel: Parcel): SubGroup {
                val type = parcel.readString()
                val infoText = parcel.readString()

                // Null options read back as null, and an empty list reads back as empty.
                val options = if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    val list = mutableListOf<Option>()
                    repeat(count) {
                        list.add(Option.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null

                return SubGroup(type, infoText, options)
            }

            override fun newArray(size: Int): Array<SubGroup?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Every field starts null. build() passes them through as set.
         */
        class SubGroupBuilder {
            private var type: String? = null
            private var infoText: String? = null
            private var options: List<Option>? = null

            fun setType(type: String?) = apply { this.type = type }
            fun setInfoText(infoText: String?) = apply { this.infoText = infoText }
            fun setOptions(options: List<Option>?) = apply { this.options = options }

            fun build(): SubGroup {
                return SubGroup(type, infoText, options)
            }
        }

        /**
         * Writes the two strings, then the option list as flag, count and records.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(infoText)

            // Write options
            parcel.writeInt(if (options != null) 1 else 0)
            if (options != null) {
                parcel.writeInt(options!!.size)
                // Each Option writes its nested footnotes and a full Price record, so this loop
                // emits whole option subtrees.
                options!!.forEach { it.writeToParcel(parcel, 0) }
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmStatic
            fun newBuilder() = SubGroupBuilder()

            @JvmField
            val CREATOR = Creator()
        }
    }

    // recurringPrice is non-null and defaults to a Price with chargedPrice 0.0. That default price
    // decides the option's place when options are sorted.
    data class Option(
        val id: String? = null,
        val groupId: String? = null,
        val name: String? = null,
        val sortOrder: Int = 0,
        val checkout: Array<String>? = null,
        val details: String? = null,
        val isPromotionalOffer: Boolean = false,
        val footnotes: List<Footnote>? = null,
        val recurringPrice: Price = Price(),
        val isPreselected: Boolean = false
    ) : Parcelable, Comparable<Option> {

        class Creator : Parcelable.Creator<Option> {
            /**
             * Read order mirrors writeToParcel: three strings, sortOrder, checkout array, details,
             * promo flag, footnotes, recurring price, preselected flag.
             */
            override fun createFromParcel(parcel: Parcel): Option {
                val id = parcel.readString()
                val groupId = parcel.readString()
                val name = parcel.readString()
                val sortOrder = parcel.readInt()
                // createStringArray returns null when writeStringArray was given null, so no
                // separate flag is needed.
                val checkout = parcel.createStringArray()
                val details = parcel.readString()
                val isPromotionalOffer = parcel.readInt() != 0

                // Footnotes use the flag-then-count scheme and the reflected FOOTNOTE_CREATOR.
                val footnotes = if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    val list = mutableListOf<Footnote>()
                    repeat(count) {
                        list.add(FOOTNOTE_CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null

                // No presence flag here, because the writer always writes a full Price record for
                // the non-null recurringPrice.
                val recurringPrice = Price.CREATOR.createFromParcel(parcel)
                val isPreselected = parcel.readInt() != 0

                return Option(
                    id, groupId, name, sortOrder, checkout, details,
                    isPromotionalOffer, footnotes, recurringPrice, isPreselected
                )
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * No setter here assigns sortOrder, so every built Option has sortOrder 0.
         */
        class OptionBuilder {
            private var id: String? = null
            private var groupId: String? = null
            private var name: String? = null
            private var sortOrder: Int = 0
            private var checkout: Array<String>? = null
            private var details: String? = null
            private var isPromotionalOffer: Boolean = false
            private var footnotes: List<Footnote>? = null
            private var recurringPrice: Price = Price()
            private var isPreselected: Boolean = false

            fun setId(id: String?) = apply { this.id = id }
            fun setGroupId(groupId: String?) = apply { this.groupId = groupId }
            fun setName(name: String?) = apply { this.name = name }
            fun setCheckout(checkout: Array<String>?) = apply { this.checkout = checkout }
            fun setDetails(details: String?) = apply { this.details = details }
            fun setPromotionalOffer(isPromotionalOffer: Boolean?) = apply { this.isPromotionalOffer = isPromotionalOffer ?: false }
            fun setFootnotes(footnotes: List<Footnote>?) = apply { this.footnotes = footnotes }
            /**
             * A null price is replaced by a fresh Price() with chargedPrice 0.0, which sorts ahead
             * of any positive price.
             */
            fun setRecurringPrice(price: Price?) = apply { this.recurringPrice = price ?: Price() }
            fun setPreselected(isPreselected: Boolean?) = apply { this.isPreselected = isPreselected ?: false }

            /**
             * The checkout array and footnote list are passed by reference into the new Option.
             */
            fun build(): Option {
                return Option(
                    id, groupId, name, sortOrder, checkout, details,
                    isPromotionalOffer, footnotes, recurringPrice, isPreselected
                )
            }
        }

        /**
         * Writes in the order the Creator reads.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(groupId)
            parcel.writeString(name)
            parcel.writeInt(sortOrder)
            // writeStringArray encodes a null array so that createStringArray returns null.
            parcel.writeStringArray(checkout)
            parcel.writeString(details)
            parcel.writeInt(if (isPromotionalOffer) 1 else 0)

            // Write footnotes
            parcel.writeInt(if (footnotes != null) 1 else 0)
            if (footnotes != null) {
                parcel.writeInt(footnotes!!.size)
                footnotes!!.forEach { it.writeToParcel(parcel, 0) }
            }

            // The price is written inline with no flag, matching the unconditional read on the
            // other side.
            recurringPrice.writeToParcel(parcel, 0)
            parcel.writeInt(if (isPreselected) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Orders options by recurring charged price. For example, an option at 4.99 compared with
         * one at 2.99 gives a positive result, so in ascending order it comes after.
         */
        override fun compareTo(other: Option): Int = this.recurringPrice.compareTo(other.recurringPrice)

        companion object {
            @JvmStatic
            fun newBuilder() = OptionBuilder()

            @JvmField
            val CREATOR = Creator()
        }
    }

    // id is a nullable Long, so it travels behind a presence flag, while the three strings rely on
    // writeString's own null handling.
    data class Promotion(
        val id: Long? = null,
        val discountAmount: String? = null,
        val campaignName: String? = null,
        val description: String? = null
    ) : Parcelable {

        class Creator : Parcelable.Creator<Promotion> {
            override fun createFromParcel(parcel: Parcel): Promotion {
                // The long is read only after a 1 flag. Otherwise id stays null and the next read
                // is discountAmount.
                val id = if (parcel.readInt() != 0) parcel.readLong() else null
                val discountAmount = parcel.readString()
                val campaignName = parcel.readString()
                val description = parcel.readString()

                return Promotion(id, discountAmount, campaignName, description)
            }

            override fun newArray(size: Int): Array<Promotion?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Every field starts null. build() passes them through unchanged.
         */
        class PromotionBuilder {
            private var id: Long? = null
            private var discountAmount: String? = null
            private var campaignName: String? = null
            private var description: String? = null

            fun setId(id: Long?) = apply { this.id = id }
            fun setDiscountAmount(amount: String?) = apply { this.discountAmount = amount }
            fun setCampaignName(campaignName: String?) = apply { this.campaignName = campaignName }
            fun setDescription(description: String?) = apply { this.description = description }

            fun build(): Promotion {
                return Promotion(id, discountAmount, campaignName, description)
            }
        }

        /**
         * Writes in the order the Creator reads: id flag, optional long, then three strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (id != null) 1 else 0)
            // The value is written only when present, so a null id costs just the single 0 flag.
            if (id != null) parcel.writeLong(id)
            parcel.writeString(discountAmount)
            parcel.writeString(campaignName)
            parcel.writeString(description)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmStatic
            fun newBuilder() = PromotionBuilder()

            @JvmField
            val CREATOR = Creator()
        }
    }

    // The first property is named no, while the Creator and builder call the same value
    // contractNo. It is positional in both, so the names don't need to match.
    data class SuccessorContract(
        val no: String? = null,
        val name: String? = null,
        val startDateService: String? = null,
        val orderDate: String? = null,
        val status: Int = 0,
        val type: ContractType? = null,
        val isHomespot: Boolean = false
    ) : Parcelable {

        class Creator : Parcelable.Creator<SuccessorContract> {
            override fun createFromParcel(parcel: Parcel): SuccessorContract {
                // Reads four strings, status as a raw int, an optional type and the homespot flag,
                // mirroring writeToParcel.
                val contractNo = parcel.readString()
                val name = parcel.readString()
                val startDateService = parcel.readString()
                val orderDate = parcel.readString()
                val status = parcel.readInt()
                // The type is read by name only after a 1 flag. A 0 flag leaves it null, and no
                // string is consumed.
                val type = if (parcel.readInt() != 0) ContractType.valueOf(parcel.readString()!!) else null
                val homespot = parcel.readInt() != 0

                return SuccessorContract(contractNo, name, startDateService, orderDate, status, type, homespot)
            }

            override fun newArray(size: Int): Array<SuccessorContract?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * status defaults to 0 and type to null, the same as the constructor.
         */
        class SuccessorContractBuilder {
            private var contractNo: String? = null
            private var name: String? = null
            private var startDateService: String? = null
            private var orderDate: String? = null
            private var status: Int = 0
            private var type: ContractType? = null
            private var homespot: Boolean = false

            fun setContractNo(no: String?) = apply { this.contractNo = no }
            fun setName(name: String?) = apply { this.name = name }
            fun setStartDateService(date: String?) = apply { this.startDateService = date }
            fun setOrderDate(date: String?) = apply { this.orderDate = date }
            fun setStatus(status: Int) = apply { this.status = status }
            fun setType(type: ContractType?) = apply { this.type = type }
            /**
             * A null value is stored as false.
             */
            fun setHomespot(isHomespot: Boolean?) = apply { this.homespot = isHomespot ?: false }

            fun build(): SuccessorContract {
                return SuccessorContract(contractNo, name, startDateService, orderDate, status, type, homespot)
            }
        }

        /**
         * Writes in the order the Creator reads.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(no)
            parcel.writeString(name)
            parcel.writeString(startDateService)
            parcel.writeString(orderDate)
            parcel.writeInt(status)
            parcel.writeInt(if (type != null) 1 else 0)
            // The type's name is written only when non-null, matching the flagged read.
            if (type != null) parcel.writeString(type.name)
            parcel.writeInt(if (isHomespot) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmStatic
            fun newBuilder() = SuccessorContractBuilder()

            @JvmField
            val CREATOR = Creator()
        }
    }

    // The overall layout is: change-allowed flag, resultCode flag and optional value, message,
    // current contract, prepaid count and records, postpaid count and records, partner count with
    // key and record pairs, then the successor flag and optional record. For example, an empty
    // instance with no result code writes 0, 0, null message, the contract record, 0, 0, 0, 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (tariffChangeAllowed) 1 else 0)
        parcel.writeInt(if (resultCode != null) 1 else 0)
        if (resultCode != null) parcel.writeInt(resultCode)
        parcel.writeString(resultMessage)
        // The current contract is always written in full, because the reader reads it with no
        // flag.
        currentContract.writeToParcel(parcel, 0)

        // Write prepaidProducts
        parcel.writeInt(prepaidProducts.size)
        prepaidProducts.forEach { it.writeToParcel(parcel, 0) }

        // Write postpaidProducts
        parcel.writeInt(postpaidProducts.size)
        postpaidProducts.forEach { it.writeToParcel(parcel, 0) }

        // Write partnerProducts
        parcel.writeInt(partnerProducts.size)
        // Entries are written in the map's iteration order. The reader inserts them into an
        // insertion-ordered map, which restores that order.
        partnerProducts.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, 0)
        }

        parcel.writeInt(if (successorContract != null) 1 else 0)
        // Writes nothing when there is no successor contract, matching the 0 flag above.
        successorContract?.writeToParcel(parcel, 0)
    }

    // Returns 0, declaring no file descriptors in the flattened contents.
    override fun describeContents(): Int = 0

    // Nullable inputs are turned into defaults here. A null Boolean becomes false, and a null list
    // or map becomes empty.
    class ChangeTariffDataBuilder {
        private var tariffChangeAllowed: Boolean = false
        /**
         * resultCode starts at 0 here, so a builder that never calls setResultCode yields
         * resultCode 0, unlike the null default of the constructor. Calling setResultCode(null)
         * yields null.
         */
        private var resultCode: Int? = 0
        private var resultMessage: String? = null
        private var currentContract: CurrentContract = CurrentContract(ContractType.POST_PAID)
        private var prepaidProducts: List<Product> = emptyList()
        private var postpaidProducts: List<Product> = emptyList()
        private var partnerProducts: Map<String, Product> = mutableMapOf()
        private var successorContract: SuccessorContract? = null

        fun setTariffChangeAllowed(allowed: Boolean?) = apply { this.tariffChangeAllowed = allowed ?: false }
        fun setResultCode(code: Int?) = apply { this.resultCode = code }
        fun setResultMessage(message: String?) = apply { this.resultMessage = message }
        fun setCurrentContract(contract: CurrentContract) = apply { this.currentContract = contract }
        /**
         * A null list becomes emptyList(), because the product list properties are non-null.
         */
        fun setPrepaidProducts(products: List<Product>?) = apply { this.prepaidProducts = products ?: emptyList() }
        fun setPostpaidProducts(products: List<Product>?) = apply { this.postpaidProducts = products ?: emptyList() }
        /**
         * toMap copies the caller's map into a new read-only map, so later changes to the caller's
         * map do not reach the built data. A null map becomes emptyMap().
         */
        fun setPartnerProducts(products: Map<String, Product>?) = apply { this.partnerProducts = products?.toMap() ?: emptyMap() }
        fun setSuccessorContract(contract: SuccessorContract?) = apply { this.successorContract = contract }

        /**
         * Passes the collected values positionally, in constructor order.
         */
        fun build(): ChangeTariffData {
            return ChangeTariffData(
                tariffChangeAllowed, resultCode, resultMessage, currentContract,
                prepaidProducts, postpaidProducts, partnerProducts, successorContract
            )
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = ChangeTariffDataBuilder()

        @JvmField
        val CREATOR = Creator()
    }
}
