/*
 * Pairs a bullet type string with its description text, both required.
 */
package de.talvovio.meincongstar.core.network.mars.datapass

import androidx.annotation.Keep

@Keep
data class BulletItemDto(
    val type: String,
    val description: String,
)
