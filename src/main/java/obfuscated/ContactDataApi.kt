/*
 * Retrofit interface with two HTTP calls. A POST submits an address for checking, and a PUT
 * changes one customer's contact data. Retrofit generates the implementation, and both paths are
 * resolved against the base URL of the instance that creates it.
 */
package obfuscated

import de.talvovio.meincongstar.features.addresscheck.mars.AddressCheckRequest
import de.talvovio.meincongstar.features.addresscheck.mars.AddressCheckResponse
import de.talvovio.meincongstar.features.contactdata.data.ChangeContactDataRequest
import de.talvovio.meincongstar.features.contactdata.data.ChangeContactDataResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Both calls suspend and wrap their payload in Response.
 */
interface ContactDataApi {
    @POST("addresscheck")
    suspend fun checkAddress(
        @Body request: AddressCheckRequest
    ): Response<AddressCheckResponse>

    /**
     * The customerId argument fills the {customerId} path segment, and the request object is sent
     * as the body.
     */
    @PUT("customers/{customerId}/contact")
    suspend fun changeContactData(
        @Path("customerId") customerId: String,
        @Body request: ChangeContactDataRequest
    ): Response<ChangeContactDataResponse>
}
