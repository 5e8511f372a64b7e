/*
 * Carries the phone number and PUK needed to add a contract.
 */
package de.talvovio.meincongstar.features.activatesim.mars

data class AddContractRequest(
    val msisdn: String,
    val puk: String
)
