package de.talvovio.meincongstar.core.network.mars.contracts

import androidx.annotation.Keep

/**
 * Represents a product with basic information.
 *
 * [id] and [title] are required; [cluster] and [type] are optional.
 */
@Keep
data class ProductSummaryDto @JvmOverloads constructor(
    val id: String,
    val title: String,
    val cluster: String? = null,
    val type: String? = null,
)
