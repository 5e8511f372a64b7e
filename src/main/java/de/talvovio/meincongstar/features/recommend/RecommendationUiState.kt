/*
 * Carries the values a screen displays, together with a progress state.
 */
package de.talvovio.meincongstar.features.recommend

import de.talvovio.meincongstar.core.ui.components.UiState
import obfuscated.FormattedPrice

/**
 * Bullets are plain strings here, not Bullet objects. Only the friend-zone teaser, discount
 * levels, price and progress state are non-null.
 */
data class RecommendationUiState(
    val title: String?,
    val description: String?,
    val bullets: List<String>?,
    val shareMessage: String?,
    val code: String?,
    val friendZoneTeaserTitle: String,
    val discountLevels: List<RecommendationData.FriendZone.DiscountLevel>,
    val formattedPrice: FormattedPrice,
    val progressState: UiState,
)
