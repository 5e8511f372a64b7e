/*
 * Loads a customer's postbox message list and single messages on the IO dispatcher, turning each
 * service response into display models with formatted dates and attachment sizes. It also
 * downloads an attachment and hands the file on to be opened or shared. Each method first reads
 * the customer id from the auth model's system data store. The two loading methods stop with an
 * IllegalStateException if that id is empty.
 */
package de.talvovio.meincongstar.features.postbox

import de.talvovio.meincongstar.core.models.download.DownloadAndShowFileModel
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.DateFormatter
import obfuscated.MarsApiDelegate
import obfuscated.PostBoxItem
import obfuscated.PostBoxMessage
import javax.inject.Inject
import javax.inject.Singleton
import obfuscated.RetainedMarker

@Singleton
@RetainedMarker
class PostBoxModel @Inject constructor(
    private val authModel: AuthModel,
    private val protectedServices: MarsApiDelegate,
    private val downloadAndShowFileModel: DownloadAndShowFileModel,
) {

    suspend fun getPostBoxMessages(): List<PostBoxItem> = withContext(Dispatchers.IO) {
        val customerId = authModel.systemDataStore.getCustomerId()
        // check throws with this message before any service request is sent, so an empty stored id
        // never reaches the service.
        check(customerId.isNotEmpty()) { "customerId cannot be null or empty when loading postbox messages" }

        return@withContext protectedServices.delegate.getPostBoxMessages(
            customerId = customerId
        ).map {
            // Each response entry maps to exactly one item, so the list keeps the service's order
            // and size; only the date is reformatted.
            PostBoxItem(
                id = it.id,
                subject = it.subject,
                date = DateFormatter.format(it.date)
            )
        }
    }

    suspend fun getPostBoxMessage(messageId: String): PostBoxMessage = withContext(Dispatchers.IO) {
        val customerId = authModel.systemDataStore.getCustomerId()
        check(customerId.isNotEmpty()) { "customerId cannot be null or empty when loading postbox message" }

        return@withContext protectedServices.delegate.getPostBoxMessage(
            customerId = customerId,
            messageId = messageId
        ).run {
            // run exposes the response's fields directly, and a null attachments list becomes an
            // empty one, so the message always carries a list.
            PostBoxMessage(
                id = id,
                subject = subject,
                body = body,
                date = DateFormatter.format(date),
                attachments = attachments?.map {
                    // The size label is fileSize divided by 1024 followed by "KB"; for an integer
                    // fileSize of 1536 the label reads "1 KB".
                    PostBoxMessage.Attachment(
                        id = it.id,
                        fileName = it.fileName,
                        mimeType = it.mimeType,
                        size = "${it.fileSize / 1024} KB"
                    )
                } ?: emptyList()
            )
        }
    }

    suspend fun downloadAndShowAttachment(messageId: String, attachment: PostBoxMessage.Attachment) {
        // Download on the IO dispatcher, then open the file from the caller's context
        val downloadedFile = withContext(Dispatchers.IO) {
            val customerId = authModel.systemDataStore.getCustomerId()
            // The raw response goes to downloadFile along with the attachment's own file name as
            // the suggested name, and the file it returns is what gets opened.
            protectedServices.delegate.downloadPostBoxAttachment(
                customerId = customerId,
                messageId = messageId,
                attachmentId = attachment.id
            ).let { response ->
                downloadAndShowFileModel.downloadFile(
                    documentResponse = response,
                    suggestedFileName = attachment.fileName
                )
            }
        }
        downloadAndShowFileModel.openOrShareFile(downloadedFile)
    }
}
