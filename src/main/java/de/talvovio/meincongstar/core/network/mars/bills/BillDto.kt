/*
 * Carries one bill; id, name and date are required, the other four nullable.
 */
package de.talvovio.meincongstar.core.network.mars.bills

import androidx.annotation.Keep

@Keep
data class BillDto(
    val id: String,
    val number: String? = "",
    val name: String,
    val date: String,
    val period: String? = null,
    val amount: Double? = null,
    val type: String? = null
)
