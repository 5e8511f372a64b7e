/*
 * Reads the friend zone discount levels, a title, a description and an optional card width from
 * the argument bundle, wraps them in a FriendZoneExplanationUiState and renders
 * FriendZoneExplanationView in the screen's Compose view. Missing list or text arguments become an
 * empty list or empty strings. On resume it reports a page view under three fixed tracking groups.
 */
package de.talvovio.meincongstar.features.recommend.explanation

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import de.talvovio.meincongstar.core.ui.BaseScreen
import obfuscated.FriendZoneExplanationUiState
import de.talvovio.meincongstar.features.recommend.RecommendationData.FriendZone.DiscountLevel as FriendZoneDiscountLevel

/**
 * Screen for explaining the friend zone levels and discounts.
 *
 * @param bundle The arguments bundle
 */
class FriendZoneExplanationScreen(
    bundle: Bundle,
    skipLoginCheck: Boolean = false,
    titleResId: Int = 0,
) : BaseScreen(
    arguments = bundle,
    skipLoginCheck = skipLoginCheck,
    defaultsMask = titleResId,
) {
    override fun onCreateContentView(rawActiveConnectionData: Bundle?): View = createComposeView {
        // A missing list falls back to an empty one, so the view never receives null levels.
        val discountLevels = arguments
            .getParcelableArrayList<FriendZoneDiscountLevel>("arg_discount_levels")
            ?: emptyList()

        val title = arguments.getString("arg_title").orEmpty()
        val description = arguments.getString("arg_description").orEmpty()

        // A width of 0 means that no card width was passed
        val friendZoneCardWidth = arguments
            .getFloat("arg_friend_zone_card_width")
            .let { if (it == 0f) null else it }

        // The card width is null when the bundle holds no width, because Bundle.getFloat returns 0
        // for a missing key. An explicitly passed width of 0 is therefore treated as absent too.
        FriendZoneExplanationView(
            uiState = FriendZoneExplanationUiState(
                discountLevels = discountLevels,
                title = title,
                description = description,
                friendZoneCardWidth = friendZoneCardWidth
            )
        )
    }

    override fun onResume() {
        tracking.trackViewWithGroups(listOf("mgm", "uebersicht", "freundeskreis-level"))
    }
}
