/*
 * Immutable model of one message board entry: its id, title and description, optional dynamic or
 * legacy content, and an optional action. Nested data classes describe each content form. Image
 * and Action are shared plain pairs: mime type with URL, and label with URL.
 */
package obfuscated

import java.util.Locale

data class MessageBoardMessageDetail(
    val id: String,
    val title: String,
    val description: String,
    val dynamicMessageContent: DynamicMessageContent?,
    val legacyMessageContent: LegacyMessageContent?,
    val action: Action?,
) {

    /**
     * Content given as an HTML body plus an optional detail image.
     */
    data class LegacyMessageContent(
        val bodyHtml: String,
        val detailImage: Image?,
    )

    /**
     * Structured content where every part is nullable, so each part can be absent independently of
     * the others.
     */
    data class DynamicMessageContent(
        val backgroundImage: Image?,
        val usps: List<Usp>?,
        val recurringPrice: Price?,
        val dataVolume: DataVolumeUiState?,
        val promotion: Promotion?,
    ) {
        /**
         * Only value is required, and prefix, suffix and shape around it are optional.
         */
        data class Promotion(
            val prefix: String?,
            val value: String,
            val suffix: String?,
            val shape: PromotionShape?,
        )

        /**
         * Both amounts are nullable Doubles, so either one may be missing, and they may also
         * differ from each other.
         */
        data class Price(
            val durationLabel: String?,
            val originalPrice: Double?,
            val chargedPrice: Double?,
        ) {
            init {
                val integerPrice: String? = chargedPrice?.toString()?.split(".")?.get(0)
                val formattedOriginalPrice = when {
                    chargedPrice == null && originalPrice == null -> null
                    chargedPrice == null || originalPrice == null || chargedPrice != originalPrice -> String.format(
                        Locale.GERMAN,
                        "%.2f",
                        originalPrice
                    )

                    else -> null
                }

                val decimals = chargedPrice?.let {
                    String.format(Locale.GERMAN, "%.2f", it).split(",")[1]
                }
            }
        }

        /**
         * One selling-point entry: a required description, with an optional type and an optional
         * additional description.
         */
        data class Usp(
            val type: String?,
            val description: String,
            val additionalDescription: String?,
        )
    }

    /**
     * Describes an image only by its mime type and URL.
     */
    data class Image(
        val mimeType: String,
        val url: String,
    )

    /**
     * A labelled link given as its label and target URL.
     */
    data class Action(
        val label: String,
        val url: String,
    )
}
