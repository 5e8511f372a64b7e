package de.talvovio.meincongstar.features.recommend

/**
 * Objects carry no data and compare by identity. Only the width event holds a value.
 */
sealed class RecommendationEvent {

    object OnShareClicked : RecommendationEvent()

    object OnFaqClicked : RecommendationEvent()

    object OnCopyCodeClicked : RecommendationEvent()

    object OnFriendZoneClicked : RecommendationEvent()

    /**
     * Two events with equal widths are equal.
     */
    data class OnFriendZoneCardWidthMeasured(
        val measuredWidth: Float,
    ) : RecommendationEvent()

    object OnDetailsClicked : RecommendationEvent()

    object OnRetryClicked : RecommendationEvent()

    object OnCloseClicked : RecommendationEvent()

    object OnAppeared : RecommendationEvent()

    object OnReloadClicked : RecommendationEvent()

    object OnBackClicked : RecommendationEvent()

    /** The code button, when there is a code (share it) and when there is none yet (create one). */
    object CodeClicked : RecommendationEvent()

    object NoCodeClicked : RecommendationEvent()

    /** The buttons of the error dialogs. */
    object FetchDataErrorConfirmed : RecommendationEvent()

    object FetchDataErrorCancelled : RecommendationEvent()

    object CreateCodeErrorConfirmed : RecommendationEvent()

    object CreateCodeErrorCancelled : RecommendationEvent()
}
