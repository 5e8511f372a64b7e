/*
 * Response of an address check, in which Gson fills addressProposals from the JSON field
 * "matchingAddresses".
 */
package de.talvovio.meincongstar.features.addresscheck.mars

import com.google.gson.annotations.SerializedName

data class AddressCheckResponse(
    @SerializedName("matchingAddresses")
    var addressProposals: List<AddressProposal> = emptyList()
)
