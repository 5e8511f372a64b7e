/*
 * Holds the data for choosing a product change: the current contract, prepaid and postpaid product
 * lists, a permission flag and a timestamp, all passable between Android components as Parcelable
 * values. Each nested type implements value equality, hashing and a readable toString over all of
 * its fields, and writes itself into a Parcel field by field. Each Creator reads the fields back
 * in exactly the order writeToParcel wrote them, since a Parcel carries no field names. The outer
 * creator drives the nested ones: the contract first, then two size-prefixed product lists, then
 * the flag and the timestamp.
 */
package obfuscated

import android.os.Parcel
import android.os.Parcelable
import de.talvovio.meincongstar.core.domain.OptionGroupType
import de.talvovio.meincongstar.core.domain.ProductType

/**
 * Value holder whose equality and hash cover all five properties, timestamp included, so two
 * selections built from the same products at different times are not equal.
 */
class ProductChangeSelectionData(
    val currentContract: CurrentContract,
    val prepaidProducts: List<Product>,
    val postpaidProducts: List<Product>,
    val isProductChangeAllowed: Boolean,
    val timestamp: Long
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
     * never set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds an empty default: a POST_PAID contract with empty strings, false flags, null optional
     * fields and an empty description, no products, changes not allowed and timestamp 0. Two
     * objects made this way are equal and hash alike.
     */
    constructor() : this(CurrentContract(ProductType.POST_PAID, "", null, null, "", false, false, null, null, null, false, emptyList()), emptyList(), emptyList(), false, 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProductChangeSelectionData) {
            return false
        }
        // The is-check above guarantees other is a non-null ProductChangeSelectionData, so the
        // cast and the !! below cannot throw.
        val other2 = other as ProductChangeSelectionData?
        if (this.currentContract != other2!!.currentContract) {
            return false
        }
        if (prepaidProducts != other2.prepaidProducts) {
            return false
        }
        return if (postpaidProducts != other2.postpaidProducts) {
            false
        } else isProductChangeAllowed == other2.isProductChangeAllowed && timestamp == other2.timestamp
    }

    override fun hashCode(): Int {
        // Folds the fields with the multiply-by-31 scheme, booleans as 1 or 0 and the Long
        // timestamp as its high 32 bits XOR its low 32 bits. For example timestamp 4294967297 (1
        // shl 32 plus 1) gives 4294967297 xor 1 = 4294967296, whose low 32 bits are 0. The same
        // fields feed equals, so equal objects always hash alike.
        return (((currentContract.hashCode() * 31 + prepaidProducts.hashCode()) * 31 + postpaidProducts.hashCode()) * 31 + (if (isProductChangeAllowed) 1 else 0)) * 31 + (timestamp xor (timestamp ushr 32)).toInt()
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder("ProductChangeSelectionData(currentContract=")
        sb.append(currentContract)
        sb.append(", prepaidProducts=")
        sb.append(prepaidProducts)
        sb.append(", postpaidProducts=")
        sb.append(postpaidProducts)
        sb.append(", isProductChangeAllowed=")
        sb.append(isProductChangeAllowed)
        sb.append(", timestamp=")
        sb.append(timestamp)
        sb.append(')')
        return sb.toString()
    }

    /**
     * Write order is the wire format: contract, prepaid count and items, postpaid count and items,
     * allowed flag, timestamp. ProductChangeSelectionDataCreator.createFromParcel reads in the
     * same order, so any change here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The contract and the products are written inline rather than with writeParcelable, so no
        // class name precedes them and the reader must call the matching CREATOR directly.
        currentContract.writeToParcel(parcel, i)
        // The count prefix tells the reader how many Product records follow; an empty list writes
        // just 0.
        parcel.writeInt(prepaidProducts.size)
        val iterator: Iterator<*> = prepaidProducts.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as Product).writeToParcel(parcel, i)
        }
        parcel.writeInt(postpaidProducts.size)
        val iterator2: Iterator<*> = postpaidProducts.iterator()
        while (iterator2.hasNext()) {
            (iterator2.next() as Product).writeToParcel(parcel, i)
        }
        // Booleans travel as ints; the reader treats any non-zero value as true.
        parcel.writeInt(if (isProductChangeAllowed) 1 else 0)
        parcel.writeLong(timestamp)
    }

    /**
     * One offered product. Non-null fields are id, deepLink, name, type, footnotes and the plain
     * Boolean flags; every other field may be null and is written with a null-aware encoding.
     */
    class Product(
        val id: String,
        val deepLink: String,
        val isHighlighted: Boolean?,
        val name: String,
        val informationSheetUrl: String?,
        val recurringPrice: PriceInfo?,
        val subtitle: String?,
        val isFlex: Boolean,
        val isHomespot: Boolean,
        val type: ProductType,
        val footnotes: List<Footnote>,
        val usps: List<Usp>?,
        val isConfigurableInApp: Boolean,
        val partnerProductId: String?,
        val addMobileUrl: String?,
        val partnerProductIdMissingReason: String?,
        val dataVolumeUiState: DataVolumeUiState?,
        val isDevicePurchaseVisible: Boolean,
        val description: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares all 19 properties in declaration order and stops at the first difference;
         * nullable ones use ==, so two nulls count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Product) {
                return false
            }
            val other2 = other as Product?
            if (this.id != other2!!.id) {
                return false
            }
            if (this.deepLink != other2.deepLink) {
                return false
            }
            if (isHighlighted != other2.isHighlighted) {
                return false
            }
            if (this.name != other2.name) {
                return false
            }
            if (this.informationSheetUrl != other2.informationSheetUrl) {
                return false
            }
            if (this.recurringPrice != other2.recurringPrice) {
                return false
            }
            if (this.subtitle != other2.subtitle) {
                return false
            }
            if (isFlex != other2.isFlex) {
                return false
            }
            if (isHomespot != other2.isHomespot) {
                return false
            }
            if (this.type != other2.type) {
                return false
            }
            if (this.footnotes != other2.footnotes) {
                return false
            }
            if (this.usps != other2.usps) {
                return false
            }
            if (isConfigurableInApp != other2.isConfigurableInApp) {
                return false
            }
            if (this.partnerProductId != other2.partnerProductId) {
                return false
            }
            if (this.addMobileUrl != other2.addMobileUrl) {
                return false
            }
            if (this.partnerProductIdMissingReason != other2.partnerProductIdMissingReason) {
                return false
            }
            if (this.dataVolumeUiState != other2.dataVolumeUiState) {
                return false
            }
            return if (isDevicePurchaseVisible != other2.isDevicePurchaseVisible) {
                false
            } else this.description == other2.description
        }

        /**
         * Same 31-based fold over the same 19 properties as equals, with 0 for each null. For
         * isHighlighted, null adds 0 while false adds the Boolean hash 1237 and true adds 1231, so
         * the three states contribute different values.
         */
        override fun hashCode(): Int {
            var result = id.hashCode() * 31
            result = (result + deepLink.hashCode()) * 31
            result = (result + if (isHighlighted != null) isHighlighted.hashCode() else 0) * 31
            result = (result + name.hashCode()) * 31
            result = (result + if (informationSheetUrl != null) informationSheetUrl.hashCode() else 0) * 31
            result = (result + if (recurringPrice != null) recurringPrice.hashCode() else 0) * 31
            result = (result + if (subtitle != null) subtitle.hashCode() else 0) * 31
            result = (result + if (isFlex) 1 else 0) * 31
            result = (result + if (isHomespot) 1 else 0) * 31
            result = (result + type.hashCode()) * 31
            result = (result + footnotes.hashCode()) * 31
            result = (result + if (usps != null) usps.hashCode() else 0) * 31
            result = (result + if (isConfigurableInApp) 1 else 0) * 31
            result = (result + if (partnerProductId != null) partnerProductId.hashCode() else 0) * 31
            result = (result + if (addMobileUrl != null) addMobileUrl.hashCode() else 0) * 31
            result = (result + if (partnerProductIdMissingReason != null) partnerProductIdMissingReason.hashCode() else 0) * 31
            result = (result + if (dataVolumeUiState != null) dataVolumeUiState.hashCode() else 0) * 31
            result = (result + if (isDevicePurchaseVisible) 1 else 0) * 31
            return result + if (description != null) description.hashCode() else 0
        }

        override fun toString(): String {
            val sb: StringBuilder = StringBuilder("Product(id=")
            sb.append(id)
            sb.append(", deepLink=")
            sb.append(deepLink)
            sb.append(", isHighlighted=")
            sb.append(isHighlighted)
            sb.append(", name=")
            sb.append(name)
            sb.append(", informationSheetUrl=")
            sb.append(informationSheetUrl)
            sb.append(", recurringPrice=")
            sb.append(recurringPrice)
            sb.append(", subtitle=")
            sb.append(subtitle)
            sb.append(", isFlex=")
            sb.append(isFlex)
            sb.append(", isHomespot=")
            sb.append(isHomespot)
            sb.append(", type=")
            sb.append(type)
            sb.append(", footnotes=")
            sb.append(footnotes)
            sb.append(", usps=")
            sb.append(usps)
            // The label reads configurableInApp, not the property name isConfigurableInApp, so
            // text matched against this output must use that label.
            sb.append(", configurableInApp=")
            sb.append(isConfigurableInApp)
            sb.append(", partnerProductId=")
            sb.append(partnerProductId)
            sb.append(", addMobileUrl=")
            sb.append(addMobileUrl)
            sb.append(", partnerProductIdMissingReason=")
            sb.append(partnerProductIdMissingReason)
            sb.append(", dataVolumeUiState=")
            sb.append(dataVolumeUiState)
            sb.append(", isDevicePurchaseVisible=")
            sb.append(isDevicePurchaseVisible)
            sb.append(", description=")
            sb.append(description)
            sb.append(')')
            return sb.toString()
        }

        /**
         * Field order must match ProductCreator.createFromParcel exactly; nullable strings may be
         * written as null because writeString encodes null and readString returns it.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeString(id)
            parcel.writeString(deepLink)
            // A nullable Boolean uses a presence int: null writes a single 0, otherwise 1 and then
            // the value, so false becomes 1,0 and true becomes 1,1.
            if (isHighlighted == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isHighlighted) 1 else 0)
            }
            parcel.writeString(name)
            parcel.writeString(informationSheetUrl)
            // writeParcelable records the class name before the content and accepts null; the
            // reader resolves it with readParcelable and Product's class loader.
            parcel.writeParcelable(recurringPrice, i)
            parcel.writeString(subtitle)
            parcel.writeInt(if (isFlex) 1 else 0)
            parcel.writeInt(if (isHomespot) 1 else 0)
            // The enum is stored by constant name and rebuilt with ProductType.valueOf, which
            // throws IllegalArgumentException if the reading side does not know the name.
            parcel.writeString(type.name)
            parcel.writeInt(footnotes.size)
            val iterator: Iterator<*> = footnotes.iterator()
            while (iterator.hasNext()) {
                // Footnotes go through writeParcelable, with a class name per entry, unlike usps,
                // which are written inline.
                parcel.writeParcelable(iterator.next() as Parcelable, i)
            }
            // A null usps list writes only 0; an empty but non-null list writes 1 then 0, so the
            // reader can tell null from empty.
            if (usps == null) {
                parcel.writeInt(0)
            } else {
                // presence flag, then the size
                parcel.writeInt(1)
                parcel.writeInt(usps.size)
                val iterator2: Iterator<*> = usps.iterator()
                while (iterator2.hasNext()) {
                    (iterator2.next() as Usp).writeToParcel(parcel, i)
                }
            }
            parcel.writeInt(if (isConfigurableInApp) 1 else 0)
            parcel.writeString(partnerProductId)
            parcel.writeString(addMobileUrl)
            parcel.writeString(partnerProductIdMissingReason)
            parcel.writeParcelable(dataVolumeUiState, i)
            parcel.writeInt(if (isDevicePurchaseVisible) 1 else 0)
            parcel.writeString(description)
        }

        class ProductCreator : Parcelable.Creator<Product> {
            /**
             * Reads each field in writeToParcel's order. id and deepLink use !!, so a null string
             * in the parcel throws NullPointerException here.
             */
            override fun createFromParcel(parcel: Parcel): Product {
                val string: String = parcel.readString()!!
                val string2: String = parcel.readString()!!
                var bool: Boolean? = null
                // Mirrors the presence flag: 0 leaves bool null, otherwise the next int decides
                // true or false.
                if (parcel.readInt() != 0) {
                    bool = parcel.readInt() != 0
                }
                // This is name; its !! is applied only when the constructor is called below.
                val readString: String? = parcel.readString()
                val readString2: String? = parcel.readString()
                val priceInfo: PriceInfo? = parcel.readParcelable(Product::class.java.classLoader)
                val readString3: String? = parcel.readString()
                val z: Boolean = parcel.readInt() != 0
                val z2: Boolean = parcel.readInt() != 0
                val valueOf: ProductType = ProductType.valueOf(parcel.readString()!!)
                val readInt: Int = parcel.readInt()
                // Presizes to the written count; a negative count would make the ArrayList
                // constructor throw IllegalArgumentException.
                val arrayList: ArrayList<Footnote> = ArrayList(readInt)
                for (i in 0 until readInt) {
                    // A null footnote entry fails the !! and throws.
                    arrayList.add(parcel.readParcelable<Footnote>(Product::class.java.classLoader)!!)
                }
                var arrayList2: ArrayList<Usp>? = null
                // Zero means usps was null; otherwise a count follows and that many Usp records
                // are read inline through Usp.CREATOR.
                if (parcel.readInt() != 0) {
                    val readInt2: Int = parcel.readInt()
                    arrayList2 = ArrayList(readInt2)
                    var i3 = 0
                    while (i3 != readInt2) {
                        arrayList2.add(Usp.CREATOR.createFromParcel(parcel))
                        i3++
                    }
                }
                // Kotlin evaluates arguments left to right, so the reads inside this call consume
                // the parcel as isConfigurableInApp, partnerProductId, addMobileUrl,
                // partnerProductIdMissingReason, dataVolumeUiState, isDevicePurchaseVisible,
                // description; reordering the arguments would shift every later field.
                return Product(
                    string,
                    string2,
                    bool,
                    readString!!,
                    readString2,
                    priceInfo,
                    readString3,
                    z,
                    z2,
                    valueOf,
                    arrayList,
                    arrayList2,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable<DataVolumeUiState>(Product::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            /**
             * Supplies an array of i nulls for Parcel code that reads typed arrays of this class.
             */
            override fun newArray(i: Int): Array<Product?> {
                return arrayOfNulls(i)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Product> = ProductCreator()
        }
    }

    /**
     * Three non-null strings describing an extra SIM; the no-arg constructor sets all three to
     * empty strings.
     */
    class AdditionalSimCard(val label: String, val iccid: String, val simType: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        constructor() : this("", "", "")

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is AdditionalSimCard) {
                return false
            }
            val other2 = other as AdditionalSimCard?
            if (this.label != other2!!.label) {
                return false
            }
            return if (this.iccid != other2.iccid) {
                false
            } else this.simType == other2.simType
        }

        override fun hashCode(): Int {
            return (label.hashCode() * 31 + iccid.hashCode()) * 31 + simType.hashCode()
        }

        override fun toString(): String {
            val sb: StringBuilder = StringBuilder("AdditionalSimCard(label=")
            sb.append(label)
            sb.append(", iccid=")
            sb.append(iccid)
            sb.append(", simType=")
            sb.append(simType)
            sb.append(')')
            return sb.toString()
        }

        /**
         * Writes the three strings in property order; AdditionalSimCardCreator reads them back in
         * that order.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeString(label)
            parcel.writeString(iccid)
            parcel.writeString(simType)
        }

        class AdditionalSimCardCreator : Parcelable.Creator<AdditionalSimCard> {
            override fun createFromParcel(parcel: Parcel): AdditionalSimCard {
                // Arguments are read left to right as label, iccid, simType; a null string in the
                // parcel fails its !! and throws.
                return AdditionalSimCard(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(i: Int): Array<AdditionalSimCard?> {
                return arrayOfNulls(i)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdditionalSimCard> = AdditionalSimCardCreator()
        }
    }

    /**
     * Snapshot of the current contract. Non-null fields are type, id, number, the three Boolean
     * flags and description; additionalSimCards may be null and uses a presence flag on the wire.
     */
    class CurrentContract(
        val type: ProductType,
        val id: String,
        val productName: String?,
        val productId: String?,
        val number: String,
        val isHomespot: Boolean,
        val isFlex: Boolean,
        val additionalSimCards: List<AdditionalSimCard>?,
        val gbPlusHint: String?,
        val recurringPrice: PriceInfo?,
        val isPartnerCard: Boolean,
        val description: List<String>
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares all 12 properties in declaration order; a null additionalSimCards equals only
         * another null, not an empty list.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CurrentContract) {
                return false
            }
            val other2 = other as CurrentContract?
            if (this.type != other2!!.type) {
                return false
            }
            if (this.id != other2.id) {
                return false
            }
            if (this.productName != other2.productName) {
                return false
            }
            if (this.productId != other2.productId) {
                return false
            }
            if (this.number != other2.number) {
                return false
            }
            if (isHomespot != other2.isHomespot) {
                return false
            }
            if (isFlex != other2.isFlex) {
                return false
            }
            if (this.additionalSimCards != other2.additionalSimCards) {
                return false
            }
            if (this.gbPlusHint != other2.gbPlusHint) {
                return false
            }
            if (this.recurringPrice != other2.recurringPrice) {
                return false
            }
            if (isPartnerCard != other2.isPartnerCard) {
                return false
            }
            return this.description == other2.description
        }

        /**
         * 31-based fold over the same 12 properties, with 0 for each null; description is a
         * non-null list and always adds its list hash.
         */
        override fun hashCode(): Int {
            var result = type.hashCode() * 31
            result = (result + id.hashCode()) * 31
            result = (result + if (productName != null) productName.hashCode() else 0) * 31
            result = (result + if (productId != null) productId.hashCode() else 0) * 31
            result = (result + number.hashCode()) * 31
            result = (result + if (isHomespot) 1 else 0) * 31
            result = (result + if (isFlex) 1 else 0) * 31
            result = (result + if (additionalSimCards != null) additionalSimCards.hashCode() else 0) * 31
            result = (result + if (gbPlusHint != null) gbPlusHint.hashCode() else 0) * 31
            result = (result + if (recurringPrice != null) recurringPrice.hashCode() else 0) * 31
            result = (result + if (isPartnerCard) 1 else 0) * 31
            return result + description.hashCode()
        }

        override fun toString(): String {
            val sb: StringBuilder = StringBuilder("CurrentContract(type=")
            sb.append(type)
            sb.append(", id=")
            sb.append(id)
            sb.append(", productName=")
            sb.append(productName)
            sb.append(", productId=")
            sb.append(productId)
            sb.append(", number=")
            sb.append(number)
            // Several labels here differ from the property names: homespot, additionalSimCard and
            // partnerCard.
            sb.append(", homespot=")
            sb.append(isHomespot)
            sb.append(", isFlex=")
            sb.append(isFlex)
            sb.append(", additionalSimCard=")
            sb.append(additionalSimCards)
            sb.append(", gbPlusHint=")
            sb.append(gbPlusHint)
            sb.append(", recurringPrice=")
            sb.append(recurringPrice)
            sb.append(", partnerCard=")
            sb.append(isPartnerCard)
            sb.append(", description=")
            sb.append(description)
            sb.append(')')
            return sb.toString()
        }

        /**
         * Order must match CurrentContractCreator.createFromParcel: type name, id, productName,
         * productId, number, two flags, optional SIM list, gbPlusHint, price, partner flag,
         * description.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeString(type.name)
            parcel.writeString(id)
            parcel.writeString(productName)
            parcel.writeString(productId)
            parcel.writeString(number)
            parcel.writeInt(if (isHomespot) 1 else 0)
            parcel.writeInt(if (isFlex) 1 else 0)
            // Null writes only 0, an empty list writes 1 then 0, so the reader keeps null and
            // empty apart.
            if (additionalSimCards == null) {
                parcel.writeInt(0)
            } else {
                // presence flag, then the size
                parcel.writeInt(1)
                parcel.writeInt(additionalSimCards.size)
                val iterator: Iterator<*> = additionalSimCards.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as AdditionalSimCard).writeToParcel(parcel, i)
                }
            }
            parcel.writeString(gbPlusHint)
            parcel.writeParcelable(recurringPrice, i)
            parcel.writeInt(if (isPartnerCard) 1 else 0)
            // writeStringList writes the count and then each string; createStringArrayList on the
            // reading side rebuilds the list.
            parcel.writeStringList(description)
        }

        class CurrentContractCreator : Parcelable.Creator<CurrentContract> {
            override fun createFromParcel(parcel: Parcel): CurrentContract {
                // valueOf throws IllegalArgumentException for a name ProductType does not define.
                val valueOf: ProductType = ProductType.valueOf(parcel.readString()!!)
                val readString: String? = parcel.readString()
                val readString2: String? = parcel.readString()
                val readString3: String? = parcel.readString()
                // This is number; id was read into readString and gets its !! at the constructor
                // call.
                val string: String = parcel.readString()!!
                val z: Boolean = parcel.readInt() != 0
                val z2: Boolean = parcel.readInt() != 0
                var arrayList: ArrayList<AdditionalSimCard>? = null
                // Zero leaves additionalSimCards null; otherwise the count and that many inline
                // AdditionalSimCard records follow.
                if (parcel.readInt() != 0) {
                    val readInt: Int = parcel.readInt()
                    arrayList = ArrayList(readInt)
                    var i = 0
                    while (i != readInt) {
                        arrayList.add(AdditionalSimCard.CREATOR.createFromParcel(parcel))
                        i++
                    }
                }
                // The last four arguments read gbPlusHint, recurringPrice, isPartnerCard and
                // description directly, relying on left-to-right evaluation to stay in wire order.
                return CurrentContract(
                    valueOf,
                    readString!!,
                    readString2,
                    readString3,
                    string,
                    z,
                    z2,
                    arrayList,
                    parcel.readString(),
                    parcel.readParcelable<PriceInfo>(CurrentContract::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(i: Int): Array<CurrentContract?> {
                return arrayOfNulls(i)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CurrentContract> = CurrentContractCreator()
        }
    }

    /**
     * One selling point of a product: a required option group type plus four optional strings.
     */
    class Usp(
        val optionGroupType: OptionGroupType,
        val description: String?,
        val additionalDescription: String?,
        val originalDataVolume: String?,
        val dataVolume: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares the five properties in order; nullable strings use ==, so nulls match each
         * other.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Usp) {
                return false
            }
            val other2 = other as Usp?
            if (this.optionGroupType != other2!!.optionGroupType) {
                return false
            }
            if (this.description != other2.description) {
                return false
            }
            if (this.additionalDescription != other2.additionalDescription) {
                return false
            }
            return if (this.originalDataVolume != other2.originalDataVolume) {
                false
            } else this.dataVolume == other2.dataVolume
        }

        override fun hashCode(): Int {
            // Folds the five properties with factor 31, counting each null string as 0; with all
            // four strings null the result is optionGroupType.hashCode() times 31 to the power 4.
            return (((optionGroupType.hashCode() * 31 + if ((description != null))
                description.hashCode()
            else 0
                    ) * 31 + if ((additionalDescription != null))
                additionalDescription.hashCode()
            else 0
                    ) * 31 + if ((originalDataVolume != null))
                originalDataVolume.hashCode()
            else 0
                    ) * 31 + if ((dataVolume != null))
                dataVolume.hashCode()
            else 0
        }

        override fun toString(): String {
            // The output labels the group as type=, not optionGroupType=.
            val sb: StringBuilder = StringBuilder("Usp(type=")
            sb.append(optionGroupType)
            sb.append(", description=")
            sb.append(description)
            sb.append(", additionalDescription=")
            sb.append(additionalDescription)
            sb.append(", originalDataVolume=")
            sb.append(originalDataVolume)
            sb.append(", dataVolume=")
            sb.append(dataVolume)
            sb.append(')')
            return sb.toString()
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
            // optionGroupType is written with writeParcelable, so it carries a class name;
            // UspCreator reads it back with readParcelable and requires it to be non-null.
            parcel.writeParcelable(optionGroupType, i)
            parcel.writeString(description)
            parcel.writeString(additionalDescription)
            parcel.writeString(originalDataVolume)
            parcel.writeString(dataVolume)
        }

        class UspCreator : Parcelable.Creator<Usp> {
            override fun createFromParcel(parcel: Parcel): Usp {
                // Reads optionGroupType, then description, additionalDescription,
                // originalDataVolume and dataVolume in argument order; a null group type fails the
                // !! and throws.
                return Usp(parcel.readParcelable<OptionGroupType>(Usp::class.java.classLoader)!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(i: Int): Array<Usp?> {
                return arrayOfNulls(i)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Usp> = UspCreator()
        }
    }

    class ProductChangeSelectionDataCreator : Parcelable.Creator<ProductChangeSelectionData> {
        /**
         * Undoes writeToParcel step by step: the contract through its creator, then a prepaid
         * count and that many products, then the postpaid count and products.
         */
        override fun createFromParcel(parcel: Parcel): ProductChangeSelectionData {
            val createFromParcel = CurrentContract.CREATOR.createFromParcel(parcel)
            val readInt: Int = parcel.readInt()
            // A negative count from a corrupt parcel makes the ArrayList constructor throw
            // IllegalArgumentException.
            val arrayList: ArrayList<Product> = ArrayList(readInt)
            var i = 0
            // Loops until exactly readInt products are read; a count of 0 reads nothing and yields
            // an empty list.
            while (i != readInt) {
                arrayList.add(Product.CREATOR.createFromParcel(parcel))
                i++
            }
            val readInt2: Int = parcel.readInt()
            val arrayList2: ArrayList<Product> = ArrayList(readInt2)
            var i3 = 0
            while (i3 != readInt2) {
                arrayList2.add(Product.CREATOR.createFromParcel(parcel))
                i3++
            }
            // readInt for the allowed flag runs before readLong for the timestamp because
            // arguments are evaluated left to right, matching the write order.
            return ProductChangeSelectionData(createFromParcel, arrayList, arrayList2, parcel.readInt() != 0, parcel.readLong())
        }

        override fun newArray(i: Int): Array<ProductChangeSelectionData?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        /**
         * Public static CREATOR field that Android looks up to rebuild ProductChangeSelectionData
         * from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductChangeSelectionData> = ProductChangeSelectionDataCreator()
    }
}
