/*
 * Turns a click into CodeClicked when a code is present, and into NoCodeClicked when it is null,
 * and sends that event to the callback.
 */
package de.talvovio.meincongstar.features.recommend

internal class RecommendationCodeButtonOnClick(
    private val code: String?,
    private val onEvent: (RecommendationEvent) -> Unit,
) : () -> Unit {
    override fun invoke(): Unit = onEvent(
        if (code != null) RecommendationEvent.CodeClicked else RecommendationEvent.NoCodeClicked,
    )
}
