/*
 * Holds the details of one product offered for a change, along with its nested multi-SIM, option
 * group, option, logo and legal bullet types, and moves all of them across Android Parcel
 * boundaries with hand-written Parcelable code. Each class writes its fields in a fixed order in
 * writeToParcel and reads them back in exactly that order in its Parcel constructor, which its
 * companion CREATOR calls, so any change on one side must be mirrored on the other. Nested values
 * travel in one of two ways: through their own writeToParcel and CREATOR with no class name on the
 * wire, or through writeParcelable/readParcelable, which put the class name first. The two styles
 * are not interchangeable. equals, hashCode and toString cover every constructor field, so
 * instances behave like value objects.
 */
package obfuscated

import android.os.Parcel
import android.os.Parcelable
import de.talvovio.meincongstar.core.domain.OptionGroupType
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.ServicePresentation

// Nullable values are written with a leading presence flag (0 = null, 1 = present).
class ProductChangeDetailData(
    val id: String,
    val deeplink: String,
    val highlighted: Boolean?,
    val name: String,
    val recurringPrice: PriceInfo,
    val subtitle: String?,
    val flex: Boolean,
    val homespot: Boolean,
    val type: ProductType,
    val presentation: ServicePresentation,
    val usps: List<ProductChangeSelectionData.Usp>?,
    val footnotes: List<Footnote>,
    val legalInfoBullets: List<LegalInfoBullet>,
    val informationSheetUrl: String?,
    val earliestPossibleChangeDate: String?,
    val minContractDurationHint: String,
    val multiSim: MultiSim2?,
    val optionGroups: List<OptionGroup>,
    val flexProduct: ProductChangeDetailData?,
    val partnerProductIdMissingReason: String?,
    val cancelTerminationHint: String?,
    val optionIds: Set<String>,
    val flexOptionIds: Set<String>,
    val dataVolumeUiState: DataVolumeUiState?,
    val isFlexSelected: Boolean,
    val existingBankAccount: BankAccount?,
) : Parcelable {

    /**
     * Multi-SIM part of a product. Each of its three nullable lists is written as a presence flag,
     * then a size, then the elements. Its nullable strings carry no flag and rely on
     * writeString/readString to round-trip null themselves.
     */
    class MultiSim2(
        val name: String,
        val additionalSimCards: List<AdditionalSimCard>?,
        val recurringPrice: PriceInfo,
        val footnotes: List<Footnote>?,
        val preselectionHint: String?,
        val info: String?,
        val legalInfoBullets: List<LegalInfoBullet>?,
        val warning: String?,
    ) : Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them. name and recurringPrice are
         * asserted non-null, so a parcel holding null in either slot throws NullPointerException
         * instead of building the object.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt().takeIf { it != 0 }?.let {
                // Reached only when the presence flag was non-zero. The size pre-sizes the
                // ArrayList and the loop reads exactly that many cards. For example, flag 1 and
                // size 2 read two AdditionalSimCard records, while flag 0 yields null and reads
                // nothing more.
                val size = parcel.readInt()
                ArrayList<AdditionalSimCard>(size).apply {
                    // Cards are read through the CREATOR with no class name before them, matching
                    // writeToParcel, which calls each card's writeToParcel directly rather than
                    // writeParcelable.
                    repeat(size) { add(AdditionalSimCard.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readParcelable<PriceInfo>(MultiSim2::class.java.classLoader)!!,
            parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                ArrayList<Footnote>(size).apply {
                    // Footnotes go through readParcelable because the write side uses
                    // writeParcelable, which puts the class name before each one. The !! turns a
                    // null element into an exception.
                    repeat(size) { add(parcel.readParcelable<Footnote>(MultiSim2::class.java.classLoader)!!) }
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                ArrayList<LegalInfoBullet>(size).apply {
                    // Bullets use the direct CREATOR style, matching the direct writeToParcel
                    // calls on the write side.
                    repeat(size) { add(LegalInfoBullet.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readString(),
        )

        /**
         * No file descriptors are held, so no content flags are reported.
         */
        override fun describeContents(): Int = 0
        /**
         * Wire order read back by the constructor above: name, cards, price, footnotes,
         * preselectionHint, info, bullets, warning.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            // Writes 1 for a non-null list and 0 for null. An empty list still writes 1 followed
            // by size 0, so it reads back as an empty list rather than null.
            parcel.writeInt(additionalSimCards.takeIf { it != null }?.let { 1 } ?: 0)
            additionalSimCards?.also { list ->
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, flags) }
            }
            // Written with writeParcelable, so the reader must use readParcelable with a class
            // loader that can resolve PriceInfo.
            parcel.writeParcelable(recurringPrice, flags)
            parcel.writeInt(footnotes.takeIf { it != null }?.let { 1 } ?: 0)
            footnotes?.also { list ->
                parcel.writeInt(list.size)
                list.forEach { parcel.writeParcelable(it, flags) }
            }
            // No presence flag here: a null hint is written as a null string and readString
            // returns null for it.
            parcel.writeString(preselectionHint)
            parcel.writeString(info)
            parcel.writeInt(legalInfoBullets.takeIf { it != null }?.let { 1 } ?: 0)
            legalInfoBullets?.also { list ->
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, flags) }
            }
            parcel.writeString(warning)
        }

        /**
         * One extra SIM card. All three fields are non-null strings, written in declaration order.
         */
        class AdditionalSimCard(
            val label: String,
            val iccid: String,
            val simType: String,
        ) : Parcelable {
            constructor() : this("", "", "")
            /**
             * Each slot is asserted non-null, so a null string in any of the three positions
             * throws rather than producing a partial card.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(label)
                parcel.writeString(iccid)
                parcel.writeString(simType)
            }

            /**
             * MultiSim2 calls this creator directly for each card. newArray returns an array of
             * nulls for the caller to fill.
             */
            companion object CREATOR : Parcelable.Creator<AdditionalSimCard> {
                override fun createFromParcel(parcel: Parcel) = AdditionalSimCard(parcel)
                override fun newArray(size: Int) = arrayOfNulls<AdditionalSimCard?>(size)
            }

            /**
             * Two cards are equal only when all three strings match, compared in declaration
             * order.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AdditionalSimCard) return false

                if (label != other.label) return false
                if (iccid != other.iccid) return false
                if (simType != other.simType) return false

                return true
            }

            /**
             * Uses the 31-multiplier combination. For strings a, b, c the result is (a.hashCode()
             * * 31 + b.hashCode()) * 31 + c.hashCode(), which keeps it consistent with equals.
             */
            override fun hashCode(): Int {
                var result = label.hashCode()
                result = 31 * result + iccid.hashCode()
                result = 31 * result + simType.hashCode()
                return result
            }

            override fun toString(): String {
                return "AdditionalSimCard(label=$label, iccid=$iccid, simType=$simType)"
            }
        }

        /**
         * The outer constructor calls this creator after reading a non-zero multiSim flag.
         */
        companion object CREATOR : Parcelable.Creator<MultiSim2> {
            override fun createFromParcel(parcel: Parcel) = MultiSim2(parcel)
            override fun newArray(size: Int) = arrayOfNulls<MultiSim2?>(size)
        }

        /**
         * List fields compare with List.equals, so element order and each element's own equals
         * both matter. Footnote and price equality is whatever those classes define.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MultiSim2) return false

            if (name != other.name) return false
            if (additionalSimCards != other.additionalSimCards) return false
            if (recurringPrice != other.recurringPrice) return false
            if (footnotes != other.footnotes) return false
            if (preselectionHint != other.preselectionHint) return false
            if (info != other.info) return false
            if (legalInfoBullets != other.legalInfoBullets) return false
            if (warning != other.warning) return false

            return true
        }

        /**
         * Null fields add 0, while an empty list adds 1 because the hash of an empty list is 1. A
         * null footnote list and an empty one therefore hash differently, just as they compare
         * unequal.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + (additionalSimCards?.hashCode() ?: 0)
            result = 31 * result + recurringPrice.hashCode()
            result = 31 * result + (footnotes?.hashCode() ?: 0)
            result = 31 * result + (preselectionHint?.hashCode() ?: 0)
            result = 31 * result + (info?.hashCode() ?: 0)
            result = 31 * result + (legalInfoBullets?.hashCode() ?: 0)
            result = 31 * result + (warning?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "MultiSim(name=$name, additionalSimCards=$additionalSimCards, recurringPrice=$recurringPrice, footnotes=$footnotes, preselectionHint=$preselectionHint, info=$info, legalInfoBullets=$legalInfoBullets, warning=$warning)"
        }
    }

    /**
     * A group of bookable options with selection limits. minSelectCount and maxSelectCount are
     * stored and parceled as given, with no range check against each other or against the number
     * of options.
     */
    class OptionGroup(
        val id: String,
        val name: String,
        val type: OptionGroupType,
        val minSelectCount: Int,
        val maxSelectCount: Int,
        val availableOptions: List<BookableOption>,
    ) : Parcelable {

        /**
         * type is read with readParcelable, so OptionGroupType has to be Parcelable and is stored
         * with its class name. availableOptions is non-null, so it has no presence flag, only a
         * size.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable<OptionGroupType>(OptionGroup::class.java.classLoader)!!,
            parcel.readInt(),
            parcel.readInt(),
            kotlin.run {
                // Reads the size, then that many BookableOption records. Each record consumes its
                // full variable-length layout, including its lists and optional logo, before the
                // next one starts.
                val size = parcel.readInt()
                ArrayList<BookableOption>(size).apply {
                    repeat(size) { add(BookableOption.CREATOR.createFromParcel(parcel)) }
                }
            },
        )

        override fun describeContents(): Int = 0

        /**
         * Same order as the constructor: id, name, type, both counts, then the options.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeParcelable(type, flags)
            parcel.writeInt(minSelectCount)
            parcel.writeInt(maxSelectCount)
            // The size comes before the elements. An empty list writes just 0 and reads back as an
            // empty list.
            parcel.writeInt(availableOptions.size)
            availableOptions.forEach { it.writeToParcel(parcel, flags) }
        }

        companion object CREATOR : Parcelable.Creator<OptionGroup> {
            override fun createFromParcel(parcel: Parcel) = OptionGroup(parcel)
            override fun newArray(size: Int) = arrayOfNulls<OptionGroup?>(size)
        }

        /**
         * One option inside a group. groupId is stored as given, and nothing here ties it to the
         * enclosing OptionGroup.id.
         */
        class BookableOption(
            val id: String,
            val name: String,
            val description: String,
            val status: String,
            val legalInfoBullets: List<LegalInfoBullet>,
            val footnotes: List<Footnote>,
            val recurringPrice: PriceInfo,
            val preSelected: Boolean,
            val groupId: String,
            val logoImage: LogoImage?,
            val subtitle: String?,
        ) : Parcelable {

            /**
             * Reads the eleven fields in writeToParcel order. The two list reads use different
             * builders, but both read a size first and then exactly that many elements.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                kotlin.run {
                    val size = parcel.readInt()
                    ArrayList<LegalInfoBullet>(size).apply {
                        repeat(size) { add(LegalInfoBullet.CREATOR.createFromParcel(parcel)) }
                    }
                },
                buildList { repeat(parcel.readInt()) { add(parcel.readParcelable<Footnote>(BookableOption::class.java.classLoader)!!) } },
                parcel.readParcelable<PriceInfo>(BookableOption::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() != 0) LogoImage.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
            )

            override fun describeContents(): Int = 0

            /**
             * Every read in the constructor has a matching write here in the same position.
             * Inserting a field on only one side shifts all later reads.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(name)
                parcel.writeString(description)
                parcel.writeString(status)
                // Bullets are written size-first with direct writeToParcel calls, while footnotes
                // below use writeParcelable per element, matching the two read styles.
                parcel.writeInt(legalInfoBullets.size)
                legalInfoBullets.forEach { it.writeToParcel(parcel, flags) }
                parcel.writeInt(footnotes.size)
                footnotes.forEach { parcel.writeParcelable(it, flags) }
                parcel.writeParcelable(recurringPrice, flags)
                parcel.writeInt(if (preSelected) 1 else 0)
                parcel.writeString(groupId)
                // Writes flag 1 followed by the two logo strings, or flag 0 alone. This mirrors
                // the if on the read side.
                parcel.writeInt(logoImage.takeIf { it != null }?.let { 1 } ?: 0)
                logoImage?.also { it.writeToParcel(parcel, flags) }
                parcel.writeString(subtitle)
            }

            /**
             * A logo reference made of two non-null strings, written url first and mimeType
             * second.
             */
            class LogoImage(
                val url: String,
                val mimeType: String,
            ) : Parcelable {

                /**
                 * Both reads are asserted non-null, so a null in either slot throws.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(url)
                    parcel.writeString(mimeType)
                }

                /**
                 * BookableOption calls this creator directly after a non-zero logo flag.
                 */
                companion object CREATOR : Parcelable.Creator<LogoImage> {
                    override fun createFromParcel(parcel: Parcel) = LogoImage(parcel)
                    override fun newArray(size: Int) = arrayOfNulls<LogoImage?>(size)
                }

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is LogoImage) return false

                    if (url != other.url) return false
                    if (mimeType != other.mimeType) return false

                    return true
                }

                /**
                 * For url u and mimeType m the result is u.hashCode() * 31 + m.hashCode().
                 */
                override fun hashCode(): Int {
                    var result = url.hashCode()
                    result = 31 * result + mimeType.hashCode()
                    return result
                }

                override fun toString(): String {
                    return "LogoImage(url=$url, mimeType=$mimeType)"
                }
            }

            /**
             * OptionGroup calls this creator once per option while reading its list.
             */
            companion object CREATOR : Parcelable.Creator<BookableOption> {
                override fun createFromParcel(parcel: Parcel) = BookableOption(parcel)
                override fun newArray(size: Int) = arrayOfNulls<BookableOption?>(size)
            }

            /**
             * Compares all eleven fields. The two lists compare element by element and in order.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is BookableOption) return false

                if (id != other.id) return false
                if (name != other.name) return false
                if (description != other.description) return false
                if (status != other.status) return false
                if (legalInfoBullets != other.legalInfoBullets) return false
                if (footnotes != other.footnotes) return false
                if (recurringPrice != other.recurringPrice) return false
                if (preSelected != other.preSelected) return false
                if (groupId != other.groupId) return false
                if (logoImage != other.logoImage) return false
                if (subtitle != other.subtitle) return false

                return true
            }

            /**
             * preSelected contributes 1 or 0, and the nullable logoImage and subtitle contribute 0
             * when null, which keeps the hash consistent with equals.
             */
            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + name.hashCode()
                result = 31 * result + description.hashCode()
                result = 31 * result + status.hashCode()
                result = 31 * result + legalInfoBullets.hashCode()
                result = 31 * result + footnotes.hashCode()
                result = 31 * result + recurringPrice.hashCode()
                result = 31 * result + (if (preSelected) 1 else 0)
                result = 31 * result + groupId.hashCode()
                result = 31 * result + (logoImage?.hashCode() ?: 0)
                result = 31 * result + (subtitle?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "BookableOption(id=$id, name=$name, description=$description, status=$status, legalInfoBullets=$legalInfoBullets, footnotes=$footnotes, recurringPrice=$recurringPrice, preSelected=$preSelected, groupId=$groupId, logoImage=$logoImage, subtitle=$subtitle)"
            }
        }

        /**
         * availableOptions compares element-wise through BookableOption.equals, so two groups
         * holding the same options in a different order are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OptionGroup) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (type != other.type) return false
            if (minSelectCount != other.minSelectCount) return false
            if (maxSelectCount != other.maxSelectCount) return false
            if (availableOptions != other.availableOptions) return false

            return true
        }

        /**
         * The two counts are added as they are, because an Int hashes to its own value. For
         * example, counts 0 and 1 add 0 and then 1 at their steps.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + minSelectCount
            result = 31 * result + maxSelectCount
            result = 31 * result + availableOptions.hashCode()
            return result
        }

        override fun toString(): String {
            return "OptionGroup(id=$id, name=$name, type=$type, minSelectCount=$minSelectCount, maxSelectCount=$maxSelectCount, availableOptions=$availableOptions)"
        }
    }

    /**
     * One legal note. type may be null and travels through writeString's own null handling, while
     * description must not be null.
     */
    class LegalInfoBullet(val type: String?, val description: String) : Parcelable {
        /**
         * description is asserted non-null, while type is read as it comes, null included.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<LegalInfoBullet> {
            override fun createFromParcel(parcel: Parcel) = LegalInfoBullet(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LegalInfoBullet?>(size)
        }

        /**
         * Compares both fields. A null type equals only another null type.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LegalInfoBullet) return false

            if (type != other.type) return false
            if (description != other.description) return false

            return true
        }

        /**
         * A null type starts the result at 0, so in that case the hash is just
         * description.hashCode().
         */
        override fun hashCode(): Int {
            var result = type?.hashCode() ?: 0
            result = 31 * result + description.hashCode()
            return result
        }

        override fun toString(): String {
            return "Bullet(type=$type, description=$description)"
        }
    }

    /**
     * Reads the 26 constructor fields in writeToParcel order. Enums are rebuilt from their names
     * with valueOf, which throws IllegalArgumentException if a name is not a constant of the enum
     * in the running code. flexProduct is read by calling this same creator recursively.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString()!!,
        parcel.readParcelable<PriceInfo>(ProductChangeDetailData::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!.let { ProductType.valueOf(it) },
        parcel.readString()!!.let { ServicePresentation.valueOf(it) },
        parcel.readInt().takeIf { it != 0 }?.let {
            // Only reached after a non-zero usps flag. Each Usp is read through its CREATOR
            // because the write side calls writeToParcel on it directly.
            val size = parcel.readInt()
            ArrayList<ProductChangeSelectionData.Usp>(size).apply {
                repeat(size) { add(ProductChangeSelectionData.Usp.CREATOR.createFromParcel(parcel)) }
            }
        },
        buildList { repeat(parcel.readInt()) { add(parcel.readParcelable<Footnote>(ProductChangeDetailData::class.java.classLoader)!!) } },
        kotlin.run {
            // Non-null list with no presence flag: the size is followed by that many bullets.
            val size = parcel.readInt()
            ArrayList<LegalInfoBullet>(size).apply {
                repeat(size) { add(LegalInfoBullet.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { MultiSim2.CREATOR.createFromParcel(parcel) },
        kotlin.run {
            // Non-null list: the size is followed by that many groups, each of which reads its own
            // nested options.
            val size = parcel.readInt()
            ArrayList<OptionGroup>(size).apply {
                repeat(size) { add(OptionGroup.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt().takeIf { it != 0 }?.let { ProductChangeDetailData.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        buildSet { repeat(parcel.readInt()) { add(parcel.readString()!!) } },
        buildSet { repeat(parcel.readInt()) { add(parcel.readString()!!) } },
        parcel.readParcelable<DataVolumeUiState>(ProductChangeDetailData::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readParcelable<BankAccount>(ProductChangeDetailData::class.java.classLoader),
    )

    /**
     * No file descriptors are held, so no content flags are reported.
     */
    override fun describeContents(): Int = 0
    /**
     * Writes the fields in declaration order. Nested values written through their own
     * writeToParcel (usps, bullets, multiSim, option groups, flexProduct) carry no class name,
     * while those written through writeParcelable (price, footnotes, data volume state, bank
     * account) do, and the reader must use the matching call for each.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deeplink)
        // highlighted takes one or two ints: a flag, then the value when present. null, false and
        // true are therefore written as (0), (1, 0) and (1, 1).
        parcel.writeInt(highlighted.takeIf { it != null }?.let { 1 } ?: 0)
        highlighted?.also { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(name)
        parcel.writeParcelable(recurringPrice, flags)
        parcel.writeString(subtitle)
        parcel.writeInt(if (flex) 1 else 0)
        parcel.writeInt(if (homespot) 1 else 0)
        // Enums are stored by name, not by ordinal, so reordering the constants keeps old parcels
        // readable but renaming one breaks valueOf on read.
        parcel.writeString(type.name)
        parcel.writeString(presentation.name)
        // Flag, then size and elements. An empty list writes (1, 0) and reads back empty rather
        // than null.
        parcel.writeInt(usps.takeIf { it != null }?.let { 1 } ?: 0)
        usps?.also { list ->
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, flags) }
        }
        // footnotes and legalInfoBullets are non-null, so only their sizes precede the elements.
        parcel.writeInt(footnotes.size)
        footnotes.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(legalInfoBullets.size)
        legalInfoBullets.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(informationSheetUrl)
        parcel.writeString(earliestPossibleChangeDate)
        parcel.writeString(minContractDurationHint)
        // Flag 1 is followed by the whole MultiSim2 layout written inline; flag 0 writes nothing
        // further.
        parcel.writeInt(multiSim.takeIf { it != null }?.let { 1 } ?: 0)
        multiSim?.also { it.writeToParcel(parcel, flags) }
        parcel.writeInt(optionGroups.size)
        optionGroups.forEach { it.writeToParcel(parcel, flags) }
        // Recursive. A present flexProduct writes a complete ProductChangeDetailData inline,
        // including its own flexProduct flag, and the chain ends at the first flag 0. Each level
        // adds its full size to the parcel.
        parcel.writeInt(flexProduct.takeIf { it != null }?.let { 1 } ?: 0)
        flexProduct?.also { it.writeToParcel(parcel, flags) }
        parcel.writeString(partnerProductIdMissingReason)
        parcel.writeString(cancelTerminationHint)

        // Each set is written as its size followed by its strings in iteration order. The reader
        // collects them into a set again, and set equality ignores order.
        parcel.writeInt(optionIds.size)
        optionIds.forEach {
            parcel.writeString(it)
        }

        parcel.writeInt(flexOptionIds.size)
        flexOptionIds.forEach {
            parcel.writeString(it)
        }

        // These two nullable values carry no separate flag here: writeParcelable records null
        // itself, and readParcelable returns null for it.
        parcel.writeParcelable(dataVolumeUiState, flags)
        parcel.writeInt(if (isFlexSelected) 1 else 0)
        parcel.writeParcelable(existingBankAccount, flags)
    }

    /**
     * The constructor above also uses this creator to read a nested flexProduct.
     */
    companion object CREATOR : Parcelable.Creator<ProductChangeDetailData> {
        override fun createFromParcel(parcel: Parcel) = ProductChangeDetailData(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ProductChangeDetailData?>(size)
    }

    /**
     * Compares all 26 fields. flexProduct compares recursively, and the sets compare without
     * regard to order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductChangeDetailData) return false

        if (id != other.id) return false
        if (deeplink != other.deeplink) return false
        if (highlighted != other.highlighted) return false
        if (name != other.name) return false
        if (recurringPrice != other.recurringPrice) return false
        if (subtitle != other.subtitle) return false
        if (flex != other.flex) return false
        if (homespot != other.homespot) return false
        if (type != other.type) return false
        if (presentation != other.presentation) return false
        if (usps != other.usps) return false
        if (footnotes != other.footnotes) return false
        if (legalInfoBullets != other.legalInfoBullets) return false
        if (informationSheetUrl != other.informationSheetUrl) return false
        if (earliestPossibleChangeDate != other.earliestPossibleChangeDate) return false
        if (minContractDurationHint != other.minContractDurationHint) return false
        if (multiSim != other.multiSim) return false
        if (optionGroups != other.optionGroups) return false
        if (flexProduct != other.flexProduct) return false
        if (partnerProductIdMissingReason != other.partnerProductIdMissingReason) return false
        if (cancelTerminationHint != other.cancelTerminationHint) return false
        if (optionIds != other.optionIds) return false
        if (flexOptionIds != other.flexOptionIds) return false
        if (dataVolumeUiState != other.dataVolumeUiState) return false
        if (isFlexSelected != other.isFlexSelected) return false
        if (existingBankAccount != other.existingBankAccount) return false

        return true
    }

    /**
     * Booleans add 1 or 0, and nullable fields add 0 when null. flexProduct adds its own full
     * hash, so hashing recurses down the flex chain just as equals does.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + deeplink.hashCode()
        result = 31 * result + (highlighted?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + recurringPrice.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (if (flex) 1 else 0)
        result = 31 * result + (if (homespot) 1 else 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + presentation.hashCode()
        result = 31 * result + (usps?.hashCode() ?: 0)
        result = 31 * result + footnotes.hashCode()
        result = 31 * result + legalInfoBullets.hashCode()
        result = 31 * result + (informationSheetUrl?.hashCode() ?: 0)
        result = 31 * result + (earliestPossibleChangeDate?.hashCode() ?: 0)
        result = 31 * result + minContractDurationHint.hashCode()
        result = 31 * result + (multiSim?.hashCode() ?: 0)
        result = 31 * result + optionGroups.hashCode()
        result = 31 * result + (flexProduct?.hashCode() ?: 0)
        result = 31 * result + (partnerProductIdMissingReason?.hashCode() ?: 0)
        result = 31 * result + (cancelTerminationHint?.hashCode() ?: 0)
        result = 31 * result + optionIds.hashCode()
        result = 31 * result + flexOptionIds.hashCode()
        result = 31 * result + (dataVolumeUiState?.hashCode() ?: 0)
        result = 31 * result + (if (isFlexSelected) 1 else 0)
        result = 31 * result + (existingBankAccount?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested values, including flexProduct, print through their own toString, so a flex chain
     * prints every level.
     */
    override fun toString(): String {
        return "ProductChangeDetailData(id=$id, deeplink=$deeplink, highlighted=$highlighted, name=$name, recurringPrice=$recurringPrice, subtitle=$subtitle, flex=$flex, homespot=$homespot, type=$type, presentation=$presentation, usps=$usps, footnotes=$footnotes, legalInfoBullets=$legalInfoBullets, informationSheetUrl=$informationSheetUrl, earliestPossibleChangeDate=$earliestPossibleChangeDate, minContractDurationHint=$minContractDurationHint, multiSim=$multiSim, optionGroups=$optionGroups, flexProduct=$flexProduct, partnerProductIdMissingReason=$partnerProductIdMissingReason, cancelTerminationHint=$cancelTerminationHint, optionIds=$optionIds, flexOptionIds=$flexOptionIds, dataVolumeUiState=$dataVolumeUiState, isFlexSelected=$isFlexSelected, existingBankAccount=$existingBankAccount)"
    }
}
