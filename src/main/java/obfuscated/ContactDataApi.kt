package obfuscated

import de.talvovio.meincongstar.core.network.mars.addresscheck.AddressCheckRequest
import de.talvovio.meincongstar.core.network.mars.addresscheck.AddressCheckResponse
import de.talvovio.meincongstar.features.contactdata.data.ChangeContactDataRequest
import de.talvovio.meincongstar.features.contactdata.data.ChangeContactDataResponse

/**
 * Both calls suspend and wrap their payload in BalanceResponse.
 */
interface ContactDataApi {
    @Post("addresscheck")
    suspend fun checkAddress(
        @Body request: AddressCheckRequest
    ): BalanceResponse<AddressCheckResponse>

    /**
     * customerId fills the {customerId} path segment; the body replaces the contact data.
     */
    @Put("customers/{customerId}/contact")
    suspend fun changeContactData(
        @Path("customerId") customerId: String,
        @Body request: ChangeContactDataRequest
    ): BalanceResponse<ChangeContactDataResponse>
}
