/*
 * Holds one message board entry as received, with every field mutable and nullable so any of them
 * may be absent. Attachment describes one attached file with its URL, identifier, MIME type and
 * alignment. The nested builder collects the same ten values, all starting at null, and build
 * passes them to the constructor positionally.
 */
package de.talvovio.meincongstar.features.messageboard.mars

import com.google.gson.JsonObject

data class MessageBoardResponse(
    var id: String?,
    var type: String?,
    var startTimestamp: Long?,
    var endTimestamp: Long?,
    var subject: String?,
    var summary: String?,
    var body: String?,
    var contractId: String?,
    var attachments: List<Attachment>?,
    var action: JsonObject?,
) {

    /**
     * Being inner, each Attachment instance is bound to an enclosing MessageBoardResponse and
     * cannot be created without one.
     */
    inner class Attachment {

        var url: String? = null
        var identifier: String? = null
        var mimeType: String? = null
        var alignment: String? = null

    }

    companion object {
        /**
         * JvmStatic lets Java code call MessageBoardResponse.builder() directly instead of going
         * through Companion.
         */
        @JvmStatic
        fun builder() = MessageBoardResponseBuilder()
    }

    class MessageBoardResponseBuilder {

        /**
         * Fields never set stay null and reach the constructor as null.
         */
        private var id: String? = null
        private var type: String? = null
        private var startTimestamp: Long? = null
        private var endTimestamp: Long? = null
        private var subject: String? = null
        private var summary: String? = null
        private var body: String? = null
        private var contractId: String? = null
        private var attachments: List<Attachment>? = null
        private var action: JsonObject? = null

        fun id(id: String): MessageBoardResponseBuilder {
            this.id = id
            return this
        }

        fun type(type: String): MessageBoardResponseBuilder {
            this.type = type
            return this
        }

        /**
         * Only the timestamp setters accept null, which the converter reads as an open start or
         * end of the display window.
         */
        fun startTimestamp(startTimestamp: Long?): MessageBoardResponseBuilder {
            this.startTimestamp = startTimestamp
            return this
        }

        fun endTimestamp(endTimestamp: Long?): MessageBoardResponseBuilder {
            this.endTimestamp = endTimestamp
            return this
        }

        fun subject(subject: String): MessageBoardResponseBuilder {
            this.subject = subject
            return this
        }

        fun summary(summary: String): MessageBoardResponseBuilder {
            this.summary = summary
            return this
        }

        fun body(body: String): MessageBoardResponseBuilder {
            this.body = body
            return this
        }

        fun contractId(contractId: String): MessageBoardResponseBuilder {
            this.contractId = contractId
            return this
        }

        fun attachments(attachments: List<Attachment>): MessageBoardResponseBuilder {
            this.attachments = attachments
            return this
        }

        fun action(action: JsonObject): MessageBoardResponseBuilder {
            this.action = action
            return this
        }

        /**
         * Arguments are positional, so their order must match the constructor's parameter order;
         * swapping, for example, subject and summary would still compile.
         */
        fun build() =
            MessageBoardResponse(
                id,
                type,
                startTimestamp,
                endTimestamp,
                subject,
                summary,
                body,
                contractId,
                attachments,
                action
            )

        /**
         * Lists each collected value, with attachments and action rendered by their own toString.
         */
        override fun toString(): String =
            "MessageBoardResponse.MessageBoardResponseBuilder(id=" + id + ", type=" + type + ", startTimestamp=" + startTimestamp + ", endTimestamp=" + endTimestamp + ", subject=" + subject + ", summary=" + summary + ", body=" + body + ", contractId=" + contractId + ", attachments=" + attachments + ", action=" + action + ")"
    }
}
