/*
 * Holds one full postbox message: id, zoned date, subject, body, and an attachment list that may
 * be null.
 */
package de.talvovio.meincongstar.core.network.mars.postbox

import androidx.annotation.Keep
import java.time.ZonedDateTime

@Keep
data class PostBoxMessageDetailDto(
    val id: String,
    val date: ZonedDateTime,
    val subject: String,
    val body: String,
    val attachments: List<PostBoxAttachmentDto>?
) {

    /**
     * Describes an attachment by metadata only; no file content is carried here.
     */
    @Keep
    data class PostBoxAttachmentDto(
        val id: String,
        val fileName: String,
        val mimeType: String,
        val fileSize: Int
    )

}
