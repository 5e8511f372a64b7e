/*
 * Holds one message's detail as nested immutable data classes: required id, title and description,
 * plus optional dynamic content, legacy HTML content and a labelled link action.
 */
package de.talvovio.meincongstar.core.network.mars.messageboard

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these classes, so their property names stay
 * as declared.
 */
@Keep
data class MessageBoardMessageDetailDto(
    val id: String,
    val title: String,
    val description: String,
    val dynamicMessageContent: DynamicMessageContent?,
    val legacyMessageContent: LegacyMessageContent?,
    val action: Action?,
) {

    @Keep
    data class DynamicMessageContent(
        val backgroundImage: Image?,
        val usps: List<Usp>?,
        val recurringPrice: Price?,
        val dataVolume: MessageBoardDataVolume?,
        val promotion: Promotion?,
    ) {

        @Keep
        data class Usp(
            val type: String,
            val description: String,
            val additionalDescription: String?,
        )

        @Keep
        data class Price(
            val durationLabel: String?,
            val originalPrice: Double?,
            val chargedPrice: Double?,
        )

        @Keep
        data class MessageBoardDataVolume(
            val actual: DataVolume,
            val original: DataVolume?,
        ) {
            @Keep
            data class DataVolume(
                val amount: Double,
                val unit: String,
            )
        }

        @Keep
        data class Promotion(
            val prefix: String?,
            val value: String,
            val suffix: String?,
            val shape: String,
        )
    }

    @Keep
    data class Image(
        val mimeType: String,
        val url: String,
    )

    @Keep
    data class Action(
        val label: String,
        val url: String,
    )

    @Keep
    data class LegacyMessageContent(
        val bodyHtml: String,
        val detailImage: Image?,
    )
}
