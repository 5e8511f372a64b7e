package de.talvovio.meincongstar.core.network.mars.messageboard

import androidx.annotation.Keep

/**
 * One entry of a contract's message board list: its teaser, with optional images, action and
 * badge. The full message is MessageBoardMessageDetailDto.
 */
@Keep
data class MessageBoardMessageDto(
    val id: String,
    val title: String,
    val description: String,
    val textMaxWidth: Int? = null,
    val teaserImage: MessageBoardMessageDetailDto.Image? = null,
    val backgroundImage: MessageBoardMessageDetailDto.Image? = null,
    val action: MessageBoardMessageDetailDto.Action? = null,
    val badge: String? = null,
)
