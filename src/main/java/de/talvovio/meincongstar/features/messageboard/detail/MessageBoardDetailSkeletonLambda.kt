package de.talvovio.meincongstar.features.messageboard.detail

import androidx.compose.runtime.Composable

/** The message page's skeleton (MessageBoardDetailView's ProgressLayout), shown while the message loads. */
internal val MessageBoardDetailSkeletonLambda: @Composable () -> Unit = {
    MessageBoardDetailViewSkeleton()
}
