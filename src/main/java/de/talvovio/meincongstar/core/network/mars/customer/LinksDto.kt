/*
 * Groups the contact and installment-plan links, and either one may be null.
 */
package de.talvovio.meincongstar.core.network.mars.customer

import androidx.annotation.Keep

@Keep
data class LinksDto(
    val contact: LinkDto? = null,
    val installmentPlans: LinkDto? = null,
)
