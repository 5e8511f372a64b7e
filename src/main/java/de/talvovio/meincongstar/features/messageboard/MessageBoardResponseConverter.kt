/*
 * Turns raw message board entries into the data the screen shows. convert runs them through
 * filterResponses, which keeps entries with a known type, a current time window and a usable
 * action, capped at five, and then copies each into a Message builder with its images and action.
 * createAction is used twice per entry, once to decide visibility and once to attach the action,
 * so each pass builds a fresh instance.
 */
package de.talvovio.meincongstar.features.messageboard

import com.google.gson.JsonObject
import de.talvovio.meincongstar.features.messageboard.MessageBoardData.ImageAlignment
import de.talvovio.meincongstar.features.messageboard.mars.MessageBoardResponse
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import timber.log.Timber

object MessageBoardResponseConverter {

    /**
     * Applied after the filters, so the first five passing entries are kept, not the first five
     * received.
     */
    private const val MAX_MESSAGES = 5
    /**
     * Keys are both the accepted entry types and the names of the nested action objects; mapOf
     * keeps insertion order, so BKE_MESSAGE is tried first.
     */
    private val ACTION_TYPES = mapOf<String, Class<out MessageBoardAction>>(
        "BKE_MESSAGE" to BkeAction::class.java,
        "TEXT_MESSAGE" to TextAction::class.java,
    )

    /**
     * Show messages without an action, or whose action can be created and opens in the browser.
     */
    private fun isActionVisible(response: MessageBoardResponse): Boolean {
        val messageAction = response.action
        // A missing action keeps the entry; an action that cannot be built hides it.
        return messageAction?.let {
            val action = createAction(messageAction)
            action?.opensInBrowser() ?: false
        } ?: true
    }

    /**
     * Show messages only between their configured start and end timestamps.
     */
    private fun isWithinValidPeriod(response: MessageBoardResponse): Boolean {
        val now = LocalDateTime.now(ZoneOffset.UTC)
        val start = response.startTimestamp ?: 0L
        val end = response.endTimestamp ?: Long.MAX_VALUE
        // Epoch milliseconds are cut to whole seconds, e.g. 1500 becomes 1; no start means the
        // epoch, and no end means a far-future date.
        val actualStart = LocalDateTime.ofEpochSecond(start / 1000L, 0, ZoneOffset.UTC)
        val actualEnd = LocalDateTime.ofEpochSecond(end / 1000L, 0, ZoneOffset.UTC)

        // Both bounds are exclusive, so the exact start or end second is outside the window.
        return now.isAfter(actualStart) && now.isBefore(actualEnd)
    }

    /**
     * Show only messages for which we can determine the type.
     */
    private fun hasKnownType(response: MessageBoardResponse): Boolean {
        // A null type is never a key, so untyped entries are dropped.
        return ACTION_TYPES.containsKey(response.type)
    }

    private fun applyAction(builder: Message.MessageBuilder, action: JsonObject?) {
        action?.let {
            val messageAction = createAction(action)
            messageAction?.apply {
                // The label comes from the top level of the action object, beside the typed
                // payload.
                buttonText = action["label"].asString
                builder.action(messageAction)
            }
        }
    }

    private fun applyAttachments(
        builder: Message.MessageBuilder,
        attachments: List<MessageBoardResponse.Attachment>?,
    ) {
        attachments?.forEach { attachment ->
            val identifier = attachment.identifier ?: return@forEach
            when (identifier) {
                "imageTeaser" -> {
                    builder.teaserImageUrl(attachment.url)
                    builder.teaserImageAlignment(ImageAlignment.fromAlignment(attachment.alignment))
                }
                "imageDetail" -> builder.detailImageUrl(attachment.url)
                // All other attachments are ignored.
                else -> {}
            }
        }
    }

    /**
     * Picks the first mapped type whose key appears in the JSON, instantiates it through its
     * no-arg constructor and fills it from the nested object; reflection or parse errors are
     * logged and give null.
     */
    private fun createAction(action: JsonObject): MessageBoardAction? = ACTION_TYPES.entries
        .firstOrNull { entry -> action[entry.key] != null }
        ?.let { entry ->
            val actionClass = entry.value
            try {
                val messageAction = action.getAsJsonObject(entry.key)
                val messageActionInstance = actionClass.getConstructor().newInstance()
                messageActionInstance.parseJson(messageAction)
                messageActionInstance
            } catch (e: Exception) {
                null.also { Timber.e(e, "Unable to instantiate message board action of type %s", entry.key) }
            }
        }

    private fun filterResponses(list: List<MessageBoardResponse>?): List<MessageBoardResponse> {
        return (list ?: emptyList())
            .filter { hasKnownType(it) }
            .filter { isWithinValidPeriod(it) }
            .filter { isActionVisible(it) }
            .take(MAX_MESSAGES)
    }

    fun convert(messageBoardResponse: List<MessageBoardResponse>): MessageBoardData {
        val messageBoardBuilder = MessageBoardData.builder()
        val messages = filterResponses(messageBoardResponse)
            .map { messageResponse ->
                val messageBuilder = Message.builder()
                messageBuilder.title(messageResponse.subject)
                messageBuilder.subTitle(messageResponse.summary)
                messageBuilder.body(messageResponse.body)
                applyAttachments(messageBuilder, messageResponse.attachments)
                applyAction(messageBuilder, messageResponse.action)
                messageBuilder.build()
            }
        messageBoardBuilder.messages(messages)
        messageBoardBuilder.showMessageBoard(messages.isNotEmpty())
        messageBoardBuilder.showCircleIndicator(messages.size > 1)
        return messageBoardBuilder.build()
    }

}
