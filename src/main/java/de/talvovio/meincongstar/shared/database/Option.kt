/*
 * Holds one selectable option as an immutable, Parcelable value that Gson can fill from JSON or
 * that code can assemble through the nested builder. The builder keeps a mutable copy of each
 * property, starting at the same defaults as the constructor. Each setter returns that same
 * builder, so calls chain in any order before build. Each build call takes a snapshot of the
 * current values into a new Option, and the builder stays usable afterwards.
 */
package de.talvovio.meincongstar.shared.database

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Option(
        @SerializedName("optionId")
        val id: String = "",
        val name: String = "",
        val infoText: String? = null,
        val checkoutText: String? = null,
        val disabled: Boolean = false,
        val contingentAmount: String? = null,
        val contingentUnit: String? = null,
        val groupType: OptionGroupType? = null,
        val turbo: Boolean = false,
        val footnotes: List<Footnote>? = null,
        @SerializedName("isPromotionalOffer")
        val promotionalOffer: Boolean = false
) : Parcelable {

    companion object {

        @JvmStatic
        fun builder() = OptionBuilder()
    }

    class OptionBuilder {

        private var id = ""
        private var name = ""
        private var infoText: String? = null
        private var checkoutText: String? = null
        private var disabled = false
        private var contingentAmount: String? = null
        private var contingentUnit: String? = null
        private var groupType: OptionGroupType? = null
        private var turbo = false
        private var footnotes: List<Footnote>? = null
        private var promotionalOffer = false


        /**
         * Arguments go in by position, in the constructor's order. Several neighbours share a type
         * (String? or Boolean), so a swapped pair would still compile but would fill the wrong
         * fields.
         */
        fun build() = Option( id, name, infoText, checkoutText, disabled, contingentAmount,
                contingentUnit, groupType, turbo, footnotes, promotionalOffer )

        fun id( id: String ) = apply {
            this.id = id
        }

        fun name( name: String ) = apply {
            this.name = name
        }

        fun infoText( infoText: String? ) = apply {
            this.infoText = infoText
        }

        fun checkoutText( checkoutText: String? ) = apply {
            this.checkoutText = checkoutText
        }

        fun disabled( disabled: Boolean ) = apply {
            this.disabled = disabled
        }

        fun contingentAmount( contingentAmount: String? ) = apply {
            this.contingentAmount = contingentAmount
        }

        fun contingentUnit( contingentUnit: String? ) = apply {
            this.contingentUnit = contingentUnit
        }

        fun groupType( groupType: OptionGroupType? ) = apply {
            this.groupType = groupType
        }

        fun turbo( turbo: Boolean ) = apply {
            this.turbo = turbo
        }

        fun footnotes( footnotes: List<Footnote>? ) = apply {
            this.footnotes = footnotes
        }

        fun promotionalOffer( promotionalOffer: Boolean ) = apply {
            this.promotionalOffer = promotionalOffer
        }

    }
}
