/*
 * Fetches message board data for the current customer and selected contract, then maps the API
 * results into the app's summary and detail models. Both fetch methods first run the
 * customer-and-contract check, call the API on the IO dispatcher, and map each nullable part only
 * when it is present. As a Cancellable, cancel removes cached entries whose keys end in /messages.
 */
package de.talvovio.meincongstar.features.messageboard.data

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.wipe.WipeDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.Cancellable
import obfuscated.DataVolumeUiState
import javax.inject.Inject
import obfuscated.MessageBoardApi
import obfuscated.MessageBoardDetailMapper
import obfuscated.MessageBoardMessageDetail
import obfuscated.MessageBoardMessageSummary
import obfuscated.MessageBoardMessagesMapper
import obfuscated.PromotionShape
import obfuscated.RetainedMarker
import javax.inject.Singleton

@RetainedMarker
@Singleton
class MessageBoardRepository @Inject constructor(
    private val messageBoardApi: MessageBoardApi,
    private val systemDataStore: SystemDataStore,
    private val wipeDataModel: WipeDataModel,
    private val messageBoardMessagesMapper: MessageBoardMessagesMapper,
    private val messageBoardDetailMapper: MessageBoardDetailMapper
) : Cancellable {

    companion object {
        private const val SUFFIX_FOR_PURGING_MESSAGE_BOARD_REQUESTS = "/messages"
    }

    override fun cancel() {
        wipeDataModel.removeCacheEntriesBySuffix(SUFFIX_FOR_PURGING_MESSAGE_BOARD_REQUESTS)
    }

    /**
     * cacheControl goes straight to the API, and the view model passes null unless it is forcing a
     * refresh. The work runs on Dispatchers.IO, so callers may suspend from the main thread.
     */
    suspend fun fetchMessages(cacheControl: String?): List<MessageBoardMessageSummary> = withContext(Dispatchers.IO) {
        // This guards the id lookups below, and its message states that both ids are required.
        systemDataStore.requireCustomerAndContract("customerId and contractId must be set to request messages")

        val messages = messageBoardApi.getMessageBoardMessages(
            systemDataStore.getCustomerId(),
            systemDataStore.getSelectedContractId(),
            cacheControl
        )
        // Each DTO becomes one summary, in the same order. The teaser image, background image and
        // action are built only when present and stay null otherwise, while textMaxWidth and badge
        // pass through unchanged.
        messages.map { dto ->
            MessageBoardMessageSummary(
                dto.id,
                dto.title,
                dto.description,
                dto.textMaxWidth,
                dto.teaserImage?.let { MessageBoardMessageSummary.Image(it.mimeType, it.url) },
                dto.backgroundImage?.let { MessageBoardMessageSummary.Image(it.mimeType, it.url) },
                dto.action?.let { MessageBoardMessageSummary.Action(it.label, it.url) },
                dto.badge
            )
        }
    }

    /**
     * Loads one message by id for the detail page. Its dynamic content, legacy HTML content and
     * action are each mapped independently, and any of them may be null.
     */
    suspend fun fetchMessageDetail(messageId: String): MessageBoardMessageDetail = withContext(Dispatchers.IO) {
        systemDataStore.requireCustomerAndContract("customerId and contractId must be set to request message detail")

        // Only the message id comes from the caller. The customer id and selected contract id are
        // read from the data store on each call, so a change of contract changes which messages
        // are queried.
        val dto = messageBoardApi.getMessageBoardMessageDetail(
            systemDataStore.getCustomerId(),
            systemDataStore.getSelectedContractId(),
            messageId
        )
        // Each nested part is built only when the API sent it, and is null otherwise. USPs map one
        // to one, and the data volume keeps a null original when none is sent. Promotion shapes
        // map as follows: CIRCLE gives a plain shape, the two POINT variants set lower left or
        // lower right, and any other string, null included, gives no shape.
        MessageBoardMessageDetail(
            dto.id,
            dto.title,
            dto.description,
            dto.dynamicMessageContent?.let { content ->
                MessageBoardMessageDetail.DynamicMessageContent(
                    content.backgroundImage?.let { MessageBoardMessageDetail.Image(it.mimeType, it.url) },
                    content.usps?.map { usp ->
                        MessageBoardMessageDetail.DynamicMessageContent.Usp(usp.type, usp.description, usp.additionalDescription)
                    },
                    content.recurringPrice?.let {
                        // The price keeps its duration label and its original and charged values
                        // exactly as sent, with no formatting.
                        MessageBoardMessageDetail.DynamicMessageContent.Price(it.durationLabel, it.originalPrice, it.chargedPrice)
                    },
                    content.dataVolume?.let { dataVolume ->
                        DataVolumeUiState(
                            DataVolumeUiState.DataVolumeState(dataVolume.actual.unit, dataVolume.actual.amount),
                            dataVolume.original?.let { DataVolumeUiState.DataVolumeState(it.unit, it.amount) },
                            true
                        )
                    },
                    content.promotion?.let { promotion ->
                        MessageBoardMessageDetail.DynamicMessageContent.Promotion(
                            promotion.prefix,
                            promotion.value,
                            promotion.suffix,
                            when (promotion.shape) {
                                "CIRCLE" -> PromotionShape()
                                "CIRCLE_POINT_LOWER_LEFT" -> PromotionShape(pointLowerLeft = true)
                                "CIRCLE_POINT_LOWER_RIGHT" -> PromotionShape(pointLowerRight = true)
                                else -> null
                            }
                        )
                    }
                )
            },
            dto.legacyMessageContent?.let { content ->
                MessageBoardMessageDetail.LegacyMessageContent(
                    content.bodyHtml,
                    content.detailImage?.let { MessageBoardMessageDetail.Image(it.mimeType, it.url) }
                )
            },
            dto.action?.let { MessageBoardMessageDetail.Action(it.label, it.url) }
        )
    }

}
