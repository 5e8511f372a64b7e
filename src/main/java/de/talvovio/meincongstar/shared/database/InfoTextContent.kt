/*
 * Holds an info text and its footnotes for an option group or subgroup. The values can be set
 * directly through the mutable properties or assembled with the fluent builder that builder()
 * returns.
 */
package de.talvovio.meincongstar.shared.database

import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.features.options.mars.OptionSubGroupType
import kotlin.jvm.JvmStatic

data class InfoTextContent(
    var subGroupType: OptionSubGroupType? = null,
    var groupType: OptionGroupType? = null,
    var text: String? = null,
    var footnotes: List<Footnote>? = null
) {

    /**
     * Each setter stores one value and returns the same builder, so calls chain; fields never set
     * stay null.
     */
    class InfoTextContentBuilder() {

        private var subGroupType: OptionSubGroupType? = null
        private var groupType: OptionGroupType? = null
        private var text: String? = null
        private var footnotes: List<Footnote>? = null

        fun subGroupType(subGroupType: OptionSubGroupType): InfoTextContentBuilder {
            this.subGroupType = subGroupType
            return this
        }

        fun groupType(groupType: OptionGroupType): InfoTextContentBuilder {
            this.groupType = groupType
            return this
        }

        fun text(text: String): InfoTextContentBuilder {
            this.text = text
            return this
        }

        fun footnotes(footnotes: List<Footnote>): InfoTextContentBuilder {
            this.footnotes = footnotes
            return this
        }

        /**
         * Copies the current values into a new instance, so later setter calls do not change
         * objects already built.
         */
        fun build(): InfoTextContent {
            return InfoTextContent(subGroupType, groupType, text, footnotes)
        }
    }

    companion object {

        /**
         * JvmStatic lets Java call InfoTextContent.builder() without going through Companion.
         */
        @JvmStatic
        fun builder() = InfoTextContentBuilder()
    }

}
