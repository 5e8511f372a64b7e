/*
 * Adapts the event callback into a no-argument click handler that emits OnFaqClicked.
 */
package de.talvovio.meincongstar.features.recommend

internal class RecommendationFaqOnClick(private val onEvent: (RecommendationEvent) -> Unit) : () -> Unit {
    override fun invoke(): Unit = onEvent(RecommendationEvent.OnFaqClicked)
}
