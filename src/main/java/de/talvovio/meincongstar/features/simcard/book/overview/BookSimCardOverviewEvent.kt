/*
 * Defines the fixed set of actions that BookSimCardOverviewViewModel.onEvent handles. Every case
 * is a singleton except OnConfirmationCodeResult, which carries a nullable screen result.
 */
package de.talvovio.meincongstar.features.simcard.book.overview

import obfuscated.ScreenResult

sealed class BookSimCardOverviewEvent {
    object OnSetPermissionRetryClick : BookSimCardOverviewEvent()
    object OnFinish : BookSimCardOverviewEvent()
    object OnRetry : BookSimCardOverviewEvent()
    object FriendZone : BookSimCardOverviewEvent()
    object OnDismiss : BookSimCardOverviewEvent()
    object OnTrackingChange : BookSimCardOverviewEvent()
    data object BookClick : BookSimCardOverviewEvent()
    /**
     * A null result is ignored by onEvent, so navigation stays unchanged.
     */
    data class OnConfirmationCodeResult(val result: ScreenResult?) : BookSimCardOverviewEvent()
}
