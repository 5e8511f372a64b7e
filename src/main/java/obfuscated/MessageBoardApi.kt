package obfuscated

import de.talvovio.meincongstar.core.network.mars.messageboard.MessageBoardMessageDetailDto
import de.talvovio.meincongstar.core.network.mars.messageboard.MessageBoardMessageDto
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * The carrier backend's message board calls (Retrofit): a contract's messages, and one message in
 * full. The list paths end in "/messages", which MessageBoardRepository purges from the cache.
 */
interface MessageBoardApi {
    @GET("customers/{customerId}/contracts/{contractId}/messages")
    suspend fun getMessageBoardMessages(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Header("Cache-Control") cacheControl: String?,
    ): List<MessageBoardMessageDto>

    @GET("customers/{customerId}/contracts/{contractId}/messages/{messageId}")
    suspend fun getMessageBoardMessageDetail(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Path("messageId") messageId: String,
    ): MessageBoardMessageDetailDto
}
