/*
 * Carries a recommendation code and its share message, both nullable and null by default.
 */
package de.talvovio.meincongstar.core.network.mars.recommend

import androidx.annotation.Keep

@Keep
data class RecommendationCodeDto(
    val code: String? = null,
    val shareMessage: String? = null,
)
