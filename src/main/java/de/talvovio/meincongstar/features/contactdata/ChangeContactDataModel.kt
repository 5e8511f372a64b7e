package de.talvovio.meincongstar.features.contactdata

import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.features.contactdata.data.ChangeContactDataRequest
import de.talvovio.meincongstar.features.contactdata.data.ChangeContactDataResponse
import javax.inject.Inject
import obfuscated.ContactDataApi
import retrofit2.HttpException

/**
 * Sends the changed contact data of the logged-in customer (see [UpdateContactData]) through the
 * contact data API that ContactDataApiModule provides.
 */
class ChangeContactDataModel @Inject constructor(
    val contactDataApi: ContactDataApi,
    val customerRepository: CustomerRepository,
) {
    /**
     * Sends [request]; an unsuccessful answer is thrown as an [HttpException], whose error body
     * the caller reads (ErrorResponseParser).
     */
    suspend fun updateContactData(request: ChangeContactDataRequest): ChangeContactDataResponse? {
        val response = UpdateContactData(this, request)()
        if (!response.isSuccessful) throw HttpException(response)
        return response.body()
    }
}
