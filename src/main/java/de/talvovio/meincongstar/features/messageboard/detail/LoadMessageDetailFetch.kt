/*
 * Clears any error, then fills messageDetail from the repository; a null messageId sets null
 * without fetching.
 */
package de.talvovio.meincongstar.features.messageboard.detail

internal suspend fun MessageBoardDetailViewModel.loadMessageDetailFetch() {
    errorState.value = null

    messageDetail.value = messageId?.let { id ->
        repository.fetchMessageDetail(messageId = id)
    }
}
