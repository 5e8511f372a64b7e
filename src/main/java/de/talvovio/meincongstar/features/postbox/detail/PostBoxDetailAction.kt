/*
 * Defines every action the post box detail screen passes to PostBoxDetailViewModel.onAction:
 * retry, dismiss, attachment download, link tap and scroll position.
 */
package de.talvovio.meincongstar.features.postbox.detail

import android.content.Context
import obfuscated.PostBoxMessage

sealed class PostBoxDetailAction {
    object Retry : PostBoxDetailAction()
    object Dismiss : PostBoxDetailAction()

    data class DownloadAttachment(
        val attachment: PostBoxMessage.Attachment
    ) : PostBoxDetailAction()

    data class OnLinkClick(
        val context: Context,
        val link: String,
    ) : PostBoxDetailAction()

    data class OnScroll(val position: Int) : PostBoxDetailAction()
}
