/*
 * Holds a product-change offer with its option groups, bookable options, legal bullets and
 * multi-SIM details, and moves them across Android Parcels by hand. Each type's writeToParcel
 * appends fields in a fixed order, and its Creator's createFromParcel reads them back in that same
 * order, so the two must always be changed together. Nullable fields are usually preceded by an
 * int flag (1 present, 0 null), and lists by their size. Nested models are written inline and read
 * straight through their CREATOR, while PriceInfo, Footnote and OptionGroupType go through
 * writeParcelable/readParcelable, which add and consume a class-name header.
 */
package de.talvovio.meincongstar.features.productchange.model

import android.os.Parcel
import android.os.Parcelable
import de.talvovio.meincongstar.core.domain.OptionGroupType
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.ServicePresentation
import obfuscated.Footnote
import obfuscated.PriceInfo
import kotlinx.parcelize.parcelableCreator

// region ---- Models ----

class ProductOffer(
    val productId: String,
    val deeplink: String,
    val optionalFlag: Boolean?,
    val productName: String,
    val recurringPrice: PriceInfo,
    val headline: String?,
    val active: Boolean,
    val visible: Boolean,
    val productType: ProductType,
    val servicePresentation: ServicePresentation,
    val services: List< ProductChangeSelectionDataOld.Usp >?,
    val accessories: List< Footnote >?,
    val legalInfoBullets: List< Bullet >,
    val detailsNote: String?,
    val warningText: String?,
    val minContractDurationHint: String,
    val multiSim: MultiSim2?,
    val optionGroups: List< OptionGroup >,
    val linkedProduct: ProductOffer?,
    val footerNote: String?,
    val footerLink: String?
) : Parcelable {

    // region ---- Functions ----

    override fun describeContents(): Int {
        // Returns 0, so no special object kinds such as file descriptors are reported for this
        // parcel.
        return 0
    }

    /**
     * Writes the fields in the exact order ProductOfferCreator.createFromParcel reads them.
     * Adding, dropping or moving a write without the matching read shifts every later value, which
     * shows up as a wrong value or a crash on a !! or valueOf.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productId)
        out.writeString(deeplink)
        // The nullable Boolean takes one or two ints: true writes 1,1, false writes 1,0, and null
        // writes a single 0.
        optionalFlag?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: run {
            out.writeInt(0)
        }
        out.writeString(productName)
        // writeParcelable prefixes the class name, so the reader must use readParcelable with a
        // class loader rather than calling a creator directly.
        out.writeParcelable(recurringPrice, flags)
        out.writeString(headline)
        out.writeInt(if (active) 1 else 0)
        out.writeInt(if (visible) 1 else 0)
        // Enums travel by constant name and are restored with valueOf, so a name that no longer
        // matches a constant makes valueOf throw IllegalArgumentException on read.
        out.writeString(productType.name)
        out.writeString(servicePresentation.name)
        // A list of two services writes 1, 2, then each Usp inline, and null writes only 0. The
        // Usps carry no class-name header, which matches the reader's direct creator call.
        services?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (service in it) {
                service.writeToParcel(out, flags)
            }
        } ?: run {
            out.writeInt(0)
        }
        // accessories is written with no presence int, so null is written as an empty list. On read it
        // always comes back as a list, possibly empty.
        out.writeInt(accessories?.size ?: 0)
        for (accessory in accessories.orEmpty()) {
            out.writeParcelable(accessory, flags)
        }
        // legalInfoBullets is non-null, so it gets only a size prefix and no presence flag.
        out.writeInt(legalInfoBullets.size)
        for (bullet in legalInfoBullets) {
            bullet.writeToParcel(out, flags)
        }
        out.writeString(detailsNote)
        out.writeString(warningText)
        out.writeString(minContractDurationHint)
        // The nested MultiSim2 is written inline after a 1 flag and must be read back through
        // MultiSim2.CREATOR.
        multiSim?.let {
            out.writeInt(1)
            multiSim.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        out.writeInt(optionGroups.size)
        for (optionGroup in optionGroups) {
            optionGroup.writeToParcel(out, flags)
        }
        // The linked offer is written by this same method, so a chain of linked offers nests in
        // the parcel, each one preceded by a 1 flag, and the innermost one ends with a 0.
        linkedProduct?.let {
            out.writeInt(1)
            linkedProduct.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        out.writeString(footerNote)
        out.writeString(footerLink)
    }

    // endregion

    // region ---- Nested Models ----

    data class Bullet(
        val type: String?,
        val description: String
    ) : Parcelable {

        // region ---- Functions ----

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes type and then description, in the order BulletCreator reads them.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(type)
            out.writeString(description)
        }

        // endregion

        // region ---- Static Fields ----

        class BulletCreator : Parcelable.Creator< Bullet > {
            /**
             * type may come back null, but description is asserted with !!, so a null there in the
             * parcel throws NullPointerException.
             */
            override fun createFromParcel(`in`: Parcel): Bullet {
                return Bullet(
                    `in`.readString(),
                    `in`.readString()!!
                )
            }

            /**
             * Returns an array of the requested size with every slot null, as the
             * Parcelable.Creator contract expects.
             */
            override fun newArray(size: Int): Array< Bullet? > {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator< Bullet > = BulletCreator()
        }

        // endregion

    }

    data class OptionGroup(
        val id: String,
        val name: String,
        val type: OptionGroupType,
        val minSelectCount: Int,
        val maxSelectCount: Int,
        val availableOptions: List< BookableOption >
    ) : Parcelable {

        // region ---- Functions ----

        override fun describeContents(): Int {
            return 0
        }

        /**
         * minSelectCount and maxSelectCount are adjacent ints, so swapping their write or read
         * order would silently exchange the values instead of failing.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
            // type goes through writeParcelable, so it is read back with readParcelable using
            // OptionGroup's class loader.
            out.writeParcelable(type, flags)
            out.writeInt(minSelectCount)
            out.writeInt(maxSelectCount)
            out.writeInt(availableOptions.size)
            for (option in availableOptions) {
                option.writeToParcel(out, flags)
            }
        }

        // endregion

        // region ---- Static Fields ----

        class OptionGroupCreator : Parcelable.Creator< OptionGroup > {
            /**
             * Rebuilds availableOptions by reading the size int and then that many BookableOptions
             * via their CREATOR. A size of 0 gives an empty list, and a negative size from a
             * corrupt parcel makes the ArrayList constructor throw.
             */
            override fun createFromParcel(`in`: Parcel): OptionGroup {
                return OptionGroup(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readParcelable< OptionGroupType >(OptionGroup::class.java.classLoader)!!,
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt().let { size ->
                        ArrayList< BookableOption >(size).apply {
                            repeat(size) { add(BookableOption.CREATOR.createFromParcel(`in`)) }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array< OptionGroup? > {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator< OptionGroup > = OptionGroupCreator()
        }

        // endregion

        // region ---- Nested Models ----

        data class BookableOption(
            val id: String,
            val name: String,
            val description: String,
            val status: String,
            val legalInfoBullets: List< Bullet >?,
            val footnotes: List< Footnote >,
            val recurringPrice: PriceInfo,
            val preSelected: Boolean,
            val groupId: String
        ) : Parcelable {

            // region ---- Functions ----

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes nine fields in the order BookableOptionCreator reads them. footnotes and
             * recurringPrice carry class-name headers through writeParcelable.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(id)
                out.writeString(name)
                out.writeString(description)
                out.writeString(status)
                // legalInfoBullets is nullable but is written with no presence int, so null is
                // written as an empty list. The reader always rebuilds it as a list.
                out.writeInt(legalInfoBullets?.size ?: 0)
                for (bullet in legalInfoBullets.orEmpty()) {
                    bullet.writeToParcel(out, flags)
                }
                out.writeInt(footnotes.size)
                for (footnote in footnotes) {
                    out.writeParcelable(footnote, flags)
                }
                out.writeParcelable(recurringPrice, flags)
                // preSelected is stored as 1 or 0, and the reader treats any nonzero int as true.
                out.writeInt(if (preSelected) 1 else 0)
                out.writeString(groupId)
            }

            // endregion

            // region ---- Static Fields ----

            class BookableOptionCreator : Parcelable.Creator< BookableOption > {
                /**
                 * legalInfoBullets is always rebuilt as a list here, so an option built with null
                 * comes back with an empty list and is no longer equal to the original under
                 * data-class equality.
                 */
                override fun createFromParcel(`in`: Parcel): BookableOption {
                    return BookableOption(
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readInt().let { size ->
                            ArrayList< Bullet >(size).apply {
                                repeat(size) { add(Bullet.CREATOR.createFromParcel(`in`)) }
                            }
                        },
                        `in`.readInt().let { size ->
                            ArrayList< Footnote >(size).apply {
                                repeat(size) {
                                    // Footnotes were written with writeParcelable, so each one is
                                    // read with readParcelable and asserted non-null.
                                    add(`in`.readParcelable< Footnote >(BookableOption::class.java.classLoader)!!)
                                }
                            }
                        },
                        `in`.readParcelable< PriceInfo >(BookableOption::class.java.classLoader)!!,
                        `in`.readInt() != 0,
                        `in`.readString()!!
                    )
                }

                override fun newArray(size: Int): Array< BookableOption? > {
                    return arrayOfNulls(size)
                }

            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator< BookableOption > = BookableOptionCreator()
            }

            // endregion

        }

        // endregion

    }

    /**
     * Unlike ProductOffer.accessories, each of the three nullable lists here keeps a presence
     * flag, so null and empty stay distinct across a round trip.
     */
    data class MultiSim2(
        val name: String,
        val additionalSimCards: List<AdditionalSimCard>?,
        val recurringPrice: PriceInfo,
        val footnotes: List< Footnote >?,
        val preselectionHint: String?,
        val info: String?,
        val legalInfoBullets: List< Bullet >?,
        val warning: String?
    ) : Parcelable {

        // region ---- Functions ----

        override fun describeContents(): Int {
            return 0
        }

        // Reported as "MultiSim" rather than the class name
        override fun toString(): String {
            return "MultiSim(name=$name, additionalSimCards=$additionalSimCards, recurringPrice=$recurringPrice, " +
                "footnotes=$footnotes, preselectionHint=$preselectionHint, info=$info, " +
                "legalInfoBullets=$legalInfoBullets, warning=$warning)"
        }

        /**
         * Each nullable list is written as 1, size, items, or as a single 0. For example, two
         * footnotes write 1, 2, then two class-named Footnote entries.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            additionalSimCards?.let {
                out.writeInt(1)
                out.writeInt(it.size)
                for (simCard in it) {
                    simCard.writeToParcel(out, flags)
                }
            } ?: run {
                out.writeInt(0)
            }
            out.writeParcelable(recurringPrice, flags)
            footnotes?.let {
                out.writeInt(1)
                out.writeInt(it.size)
                for (footnote in it) {
                    out.writeParcelable(footnote, flags)
                }
            } ?: run {
                out.writeInt(0)
            }
            out.writeString(preselectionHint)
            out.writeString(info)
            legalInfoBullets?.let {
                out.writeInt(1)
                out.writeInt(it.size)
                for (bullet in it) {
                    bullet.writeToParcel(out, flags)
                }
            } ?: run {
                out.writeInt(0)
            }
            out.writeString(warning)
        }

        // endregion

        // region ---- Static Fields ----

        class MultiSimCreator : Parcelable.Creator< MultiSim2 > {
            /**
             * Each list reads its presence int first and reads the size only when that int is
             * nonzero. For a null list only one int is consumed, so the next read lands on the
             * value that follows, as written.
             */
            override fun createFromParcel(`in`: Parcel): MultiSim2 {
                return MultiSim2(
                    `in`.readString()!!,
                    if (`in`.readInt() == 0) null else `in`.readInt().let { size ->
                        ArrayList< AdditionalSimCard >(size).apply {
                            repeat(size) { add(AdditionalSimCard.CREATOR.createFromParcel(`in`)) }
                        }
                    },
                    `in`.readParcelable< PriceInfo >(MultiSim2::class.java.classLoader)!!,
                    if (`in`.readInt() == 0) null else `in`.readInt().let { size ->
                        ArrayList< Footnote >(size).apply {
                            repeat(size) {
                                add(`in`.readParcelable< Footnote >(MultiSim2::class.java.classLoader)!!)
                            }
                        }
                    },
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt().let { size ->
                        ArrayList< Bullet >(size).apply {
                            repeat(size) { add(Bullet.CREATOR.createFromParcel(`in`)) }
                        }
                    },
                    `in`.readString(),
                )
            }

            override fun newArray(size: Int): Array< MultiSim2? > {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator< MultiSim2 > = MultiSimCreator()
        }

        // endregion

        // region ---- Nested Models ----

        data class AdditionalSimCard(
            val label: String,
            val iccid: String,
            val simType: String
        ) : Parcelable {
            /**
             * No-argument constructor that fills label, iccid and simType with empty strings.
             */
            constructor(): this(
                "", "", ""
            )

            // region ---- Functions ----

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Three strings in the order label, iccid, simType. The creator reads all three with
             * !!, and the non-null properties ensure none is null when written.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(label)
                out.writeString(iccid)
                out.writeString(simType)
            }

            // endregion

            // region ---- Static Fields ----

            class AdditionalSimCardCreator : Parcelable.Creator< AdditionalSimCard > {
                override fun createFromParcel(`in`: Parcel): AdditionalSimCard {
                    return AdditionalSimCard(
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString()!!
                    )
                }

                override fun newArray(size: Int): Array< AdditionalSimCard? > {
                    return arrayOfNulls(size)
                }

            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator< AdditionalSimCard > = AdditionalSimCardCreator()
            }

            // endregion

        }

        // endregion

    }

    // endregion

    // region ---- Static Fields ----

    class ProductOfferCreator : Parcelable.Creator< ProductOffer > {
        /**
         * Mirrors ProductOffer.writeToParcel field by field. Kotlin evaluates constructor
         * arguments left to right, which keeps each read aligned with its write.
         */
        override fun createFromParcel(`in`: Parcel): ProductOffer {
            return ProductOffer(
                `in`.readString()!!,
                `in`.readString()!!,
                if (`in`.readInt() == 0 ) null else `in`.readInt() != 0,
                `in`.readString()!!,
                `in`.readParcelable< PriceInfo >(ProductOffer::class.java.classLoader)!!,
                `in`.readString(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                ProductType.valueOf(`in`.readString()!!),
                ServicePresentation.valueOf(`in`.readString()!!),
                if (`in`.readInt() == 0) null else `in`.readInt().let { size ->
                    ArrayList< ProductChangeSelectionDataOld.Usp >(size).apply {
                        // parcelableCreator looks up the Usp CREATOR, which matches the inline
                        // writeToParcel calls that wrote no class-name header.
                        repeat(size) { add(parcelableCreator<ProductChangeSelectionDataOld.Usp>().createFromParcel(`in`)) }
                    }
                },
                `in`.readInt().let { size ->
                    ArrayList< Footnote >(size).apply {
                        repeat(size) {
                            add(`in`.readParcelable< Footnote >(ProductOffer::class.java.classLoader)!!)
                        }
                    }
                },
                `in`.readInt().let { size ->
                    ArrayList< Bullet >(size).apply {
                        repeat(size) { add(Bullet.CREATOR.createFromParcel(`in`)) }
                    }
                },
                `in`.readString(),
                `in`.readString(), // warningText
                `in`.readString()!!, // minContractDurationHint
                if (`in`.readInt() == 0) null else MultiSim2.CREATOR.createFromParcel(`in`),
                `in`.readInt().let { size ->
                    ArrayList< OptionGroup >(size).apply {
                        repeat(size) { add(OptionGroup.CREATOR.createFromParcel(`in`)) }
                    }
                },
                if (`in`.readInt() == 0) null else ProductOffer.CREATOR.createFromParcel(`in`),
                `in`.readString(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array< ProductOffer? > {
            return arrayOfNulls(size)
        }

    }

    /**
     * Static CREATOR that Android uses to recreate ProductOffer from a Parcel. The linked-offer
     * read above also goes through it.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator< ProductOffer > = ProductOfferCreator()
    }

    // endregion
}

// endregion
