/*
 * Holds a postbox message summary with id, zoned date and subject, but no body or attachments.
 */
package de.talvovio.meincongstar.core.network.mars.postbox

import androidx.annotation.Keep
import java.time.ZonedDateTime

@Keep
data class PostBoxMessageDto(
    val id: String,
    val date: ZonedDateTime,
    val subject: String
)
