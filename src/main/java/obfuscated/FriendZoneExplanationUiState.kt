/*
 * Immutable UI state for the friend-zone explanation; every field except discountLevels may be
 * null.
 */
package obfuscated

import de.talvovio.meincongstar.features.recommend.RecommendationData.FriendZone

data class FriendZoneExplanationUiState(
    val discountLevels: List<FriendZone.DiscountLevel>,
    val title: String?,
    val description: String?,
    val friendZoneCardWidth: Float?
)
