/*
 * Adapts the event callback into a no-argument click handler that emits OnFriendZoneClicked.
 */
package de.talvovio.meincongstar.features.recommend

internal class FriendZoneLevelCardOnClick(private val onEvent: (RecommendationEvent) -> Unit) : () -> Unit {
    override fun invoke(): Unit = onEvent(RecommendationEvent.OnFriendZoneClicked)
}
