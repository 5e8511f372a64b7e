/*
 * Holds a subscriber's msisdn and ContractType; both default to null, so either may be missing.
 */
package de.talvovio.meincongstar.features.consumption.data.mars

import de.talvovio.meincongstar.features.contracts.mars.ContractType

data class Customer(
    val msisdn: String? = null,
    val contractType: ContractType? = null
)
