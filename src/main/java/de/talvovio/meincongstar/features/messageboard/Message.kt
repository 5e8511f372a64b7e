/*
 * Describes one message-board entry: title, subtitle, body, a teaser image with its alignment, a
 * detail image and an optional action, all nullable. Instances are usually assembled through
 * MessageBuilder, whose chained setters each store one field and return the builder; build()
 * passes the collected values to the constructor by position. Equality compares all seven fields
 * and hashCode combines the same seven, so equal messages hash alike. The action takes part
 * through its own equals and hashCode, which for BkeAction rest on the business process.
 */
package de.talvovio.meincongstar.features.messageboard

import java.io.Serializable

/**
 * Java serialization also writes the action field, so the concrete action must itself be
 * Serializable, as BkeAction is.
 */
class Message(
    val title: String?,
    val subTitle: String?,
    val body: String?,
    val teaserImageUrl: String?,
    val teaserImageAlignment: MessageBoardData.ImageAlignment?,
    val detailImageUrl: String?,
    val action: MessageBoardAction?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false

        return title == other.title &&
                subTitle == other.subTitle &&
                body == other.body &&
                teaserImageUrl == other.teaserImageUrl &&
                teaserImageAlignment == other.teaserImageAlignment &&
                detailImageUrl == other.detailImageUrl &&
                action == other.action
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0. With
        // every field null except a body whose hash is 5, the steps give 0, 0, 5, 155, 4805,
        // 148955 and finally 4617605. Larger values wrap around silently in Int arithmetic.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (teaserImageUrl?.hashCode() ?: 0)
        result = 31 * result + (teaserImageAlignment?.hashCode() ?: 0)
        result = 31 * result + (detailImageUrl?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Message(title=$title, subTitle=$subTitle, body=$body, teaserImageUrl=$teaserImageUrl, teaserImageAlignment=$teaserImageAlignment, detailImageUrl=$detailImageUrl, action=$action)"
    }

    class MessageBuilder {
        private var title: String? = null
        private var subTitle: String? = null
        private var body: String? = null
        private var teaserImageUrl: String? = null
        private var teaserImageAlignment: MessageBoardData.ImageAlignment? = null
        private var detailImageUrl: String? = null
        private var action: MessageBoardAction? = null

        fun action(action: MessageBoardAction?): MessageBuilder {
            this.action = action
            return this
        }

        fun body(body: String?): MessageBuilder {
            this.body = body
            return this
        }

        /**
         * Unset fields stay null, so build() cannot fail. The arguments are positional, so this
         * order must follow the constructor's parameter order.
         */
        fun build(): Message {
            return Message(title, subTitle, body, teaserImageUrl, teaserImageAlignment, detailImageUrl, action)
        }

        fun detailImageUrl(detailImageUrl: String?): MessageBuilder {
            this.detailImageUrl = detailImageUrl
            return this
        }

        fun subTitle(subTitle: String?): MessageBuilder {
            this.subTitle = subTitle
            return this
        }

        fun teaserImageAlignment(teaserImageAlignment: MessageBoardData.ImageAlignment?): MessageBuilder {
            this.teaserImageAlignment = teaserImageAlignment
            return this
        }

        fun teaserImageUrl(teaserImageUrl: String?): MessageBuilder {
            this.teaserImageUrl = teaserImageUrl
            return this
        }

        fun title(title: String?): MessageBuilder {
            this.title = title
            return this
        }

        override fun toString(): String {
            return "Message.MessageBuilder(title=$title, subTitle=$subTitle, body=$body, teaserImageUrl=$teaserImageUrl, teaserImageAlignment=$teaserImageAlignment, detailImageUrl=$detailImageUrl, action=$action)"
        }
    }

    companion object {
        @JvmStatic
        fun builder(): MessageBuilder {
            return MessageBuilder()
        }
    }
}
