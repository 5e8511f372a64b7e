/*
 * Bundles the list of board messages with two flags that say whether the board and its circle
 * indicator are shown. Equality, hash and string form cover all three values, and the lists are
 * compared element by element through Message.equals. The nested builder starts from an empty list
 * with both flags false, so anything left unset falls back to those defaults when build() runs.
 * ImageAlignment turns a raw alignment string into its enum constant.
 */
package de.talvovio.meincongstar.features.messageboard

class MessageBoardData(
    val messages: List<Message>,
    val showMessageBoard: Boolean,
    val showCircleIndicator: Boolean
) {

    enum class ImageAlignment private constructor(val alignment: String) {
        RIGHT("RIGHT"), LEFT("LEFT");

        companion object {
            fun fromAlignment(fromString: String?): ImageAlignment? {
                // The match is exact and case-sensitive. Null or any other text, such as "right",
                // yields null rather than throwing the way valueOf would.
                return ImageAlignment.values().firstOrNull { it.alignment == fromString }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MessageBoardData &&
                messages == other.messages &&
                showMessageBoard == other.showMessageBoard &&
                showCircleIndicator == other.showCircleIndicator
    }

    override fun hashCode(): Int {
        var result = messages.hashCode()
        // Booleans count as 1 or 0. For example, a list hash h with the board shown and the
        // indicator hidden gives (31*h + 1) * 31.
        result = 31 * result + (if (showMessageBoard) 1 else 0)
        result = 31 * result + (if (showCircleIndicator) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MessageBoardData(messages=$messages, showMessageBoard=$showMessageBoard, showCircleIndicator=$showCircleIndicator)"
    }

    class MessageBoardDataBuilder {
        private var messages: List<Message> = emptyList()
        private var showMessageBoard: Boolean = false
        private var showCircleIndicator: Boolean = false

        fun build(): MessageBoardData {
            return MessageBoardData(messages, showMessageBoard, showCircleIndicator)
        }

        fun messages(messages: List<Message>): MessageBoardDataBuilder {
            this.messages = messages
            return this
        }

        fun showCircleIndicator(showCircleIndicator: Boolean): MessageBoardDataBuilder {
            this.showCircleIndicator = showCircleIndicator
            return this
        }

        fun showMessageBoard(showMessageBoard: Boolean): MessageBoardDataBuilder {
            this.showMessageBoard = showMessageBoard
            return this
        }

        override fun toString(): String {
            return "MessageBoardData.MessageBoardDataBuilder(messages=$messages, showMessageBoard=$showMessageBoard, showCircleIndicator=$showCircleIndicator)"
        }
    }

    companion object {
        @JvmStatic
        fun builder(): MessageBoardDataBuilder {
            return MessageBoardDataBuilder()
        }
    }
}
