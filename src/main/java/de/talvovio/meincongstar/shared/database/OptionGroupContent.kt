/*
 * Carries the label, name, texts and footnotes for one option group, keyed by groupType. It is a
 * data class with var fields, so callers can reassign values after construction. The nested
 * builder collects the same six values, all starting at null, and build copies them into a new
 * instance.
 */
package de.talvovio.meincongstar.shared.database

import de.talvovio.meincongstar.features.options.mars.OptionGroupType

data class OptionGroupContent(
        var groupType: OptionGroupType? = null,
        var label: String? = null,
        var name: String? = null,
        var noOptionFootnotes: List<Footnote>? = null,
        var nullOptionInfoText: String? = null,
        var nullOptionCheckoutText: String? = null
) {

    companion object {

        @JvmStatic
        fun builder() = OptionGroupContentBuilder()
    }

    class OptionGroupContentBuilder {

        private var groupType: OptionGroupType? = null
        private var label: String? = null
        private var name: String? = null
        private var noOptionFootnotes: List<Footnote>? = null
        private var nullOptionCheckoutText: String? = null
        private var nullOptionInfoText: String? = null


        /**
         * Passes nullOptionInfoText before nullOptionCheckoutText to match the constructor, even
         * though the fields above are declared the other way round. Both are String?, so swapping
         * them here would compile without error.
         */
        fun build() = OptionGroupContent( groupType, label, name, noOptionFootnotes,
                nullOptionInfoText, nullOptionCheckoutText )

        fun groupType( groupType: OptionGroupType? ) = apply {
            this.groupType = groupType
        }


        fun label( label: String? ) = apply {
            this.label = label
        }


        fun name( name: String? ) = apply {
            this.name = name
        }


        fun noOptionFootnotes( noOptionFootnotes: List<Footnote>? ) = apply {
            this.noOptionFootnotes = noOptionFootnotes
        }


        fun nullOptionCheckoutText( nullOptionCheckoutText: String? ) = apply {
            this.nullOptionCheckoutText = nullOptionCheckoutText
        }


        fun nullOptionInfoText( nullOptionInfoText: String? ) = apply {
            this.nullOptionInfoText = nullOptionInfoText
        }
    }
}
