/*
 * Events that PrivacyViewModel.handleEvent dispatches on: the objects carry no data, while the
 * data classes carry a switch's new value or the link to open.
 */
package de.talvovio.meincongstar.features.helpandservice.privacy

sealed class BookSimCardOverviewEvent {
    // General
    object OnRetry : BookSimCardOverviewEvent()
    object OnDismiss : BookSimCardOverviewEvent()
    // Call to action
    object Bullet : BookSimCardOverviewEvent()
    object OnFinish : BookSimCardOverviewEvent()
    // Privacy Data
    data class OnTrackingChange(val enabled: Boolean) : BookSimCardOverviewEvent()
    data class OnMarketingChange(val enabled: Boolean) : BookSimCardOverviewEvent()
    /**
     * The default of false applies when a retry is sent without a value.
     */
    data class OnSetPermissionRetryClick(val enabled: Boolean = false) : BookSimCardOverviewEvent()
    data class OnLinkClick(val link: String) : BookSimCardOverviewEvent()
}
