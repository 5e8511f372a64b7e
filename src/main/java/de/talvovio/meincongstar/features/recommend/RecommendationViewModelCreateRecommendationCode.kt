/*
 * Asks the model for a new recommendation code and writes the code and share message into data.
 * Every other field is copied from the current value, so the derived UI state changes only there.
 */
package de.talvovio.meincongstar.features.recommend

internal suspend fun RecommendationViewModel.createRecommendationCode(
) {
    val code = recommendationModel.createRecommendationCode()
    // Read after the suspending call, so changes made to data while waiting are kept.
    val currentData = data.value
    data.value = RecommendationData(
        title = currentData.title,
        description = currentData.description,
        bullets = currentData.bullets,
        footnotes = currentData.footnotes,
        shareMessage = code.shareMessage,
        code = code.code,
        links = currentData.links,
        recurringCosts = currentData.recurringCosts,
        friendZone = currentData.friendZone
    )
}
