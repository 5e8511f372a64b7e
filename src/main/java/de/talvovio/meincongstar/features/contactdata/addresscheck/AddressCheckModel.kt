/*
 * Asks the contact data API to check an address and turns the reply into either one confirmed
 * address or a list of proposals for the user to choose from. The API call runs on the IO
 * dispatcher, and the reply is read back on the caller's context.
 */
package de.talvovio.meincongstar.features.contactdata.addresscheck

import de.talvovio.meincongstar.features.addresscheck.AddressToCheck
import de.talvovio.meincongstar.features.addresscheck.mars.AddressCheckRequest
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.ContactDataApi
import javax.inject.Inject

class AddressCheckModel @Inject constructor(private val contactDataApi: ContactDataApi) {

    /**
     * Only one half of the returned pair carries data. For example, a single proposal with quality
     * 1.0 gives (validated, empty list), while two proposals, or one at 0.9, give (null, all
     * proposals).
     */
    suspend fun checkAddressSuspending(addressToCheck: AddressToCheck): Pair<ValidatedAddress?, List<AddressProposal>> {
        val checkAddressResponse = withContext(Dispatchers.IO) {
            val request = AddressCheckRequest(addressToCheck)
            contactDataApi.checkAddress(request)
        }
        val body = checkAddressResponse.body()

        // A successful reply without a body yields no address and no proposals.
        if (checkAddressResponse.isSuccessful && body == null) return null to emptyList()

        val item = body!!.addressProposals
        // a single proposal with full matching quality is taken as the validated address
        val matchingAddress = item
                .takeIf { addressProposalList ->
                    addressProposalList.size == 1 && addressProposalList[0].matchingQuality == 1.0f
                }?.let { addressProposals ->
                    ValidatedAddress(addressProposals[0], true)
                }

        val proposedAddresses = if (matchingAddress == null) body.addressProposals else emptyList()
        return matchingAddress to proposedAddresses
    }
}
