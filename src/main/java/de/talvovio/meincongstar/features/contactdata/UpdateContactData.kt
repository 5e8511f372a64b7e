/*
 * Sends the stored request through the model's contact data API for the customer ID in the system
 * data store, and returns the API result.
 */
package de.talvovio.meincongstar.features.contactdata

import de.talvovio.meincongstar.features.contactdata.data.ChangeContactDataRequest

class UpdateContactData(
    private val model: ChangeContactDataModel,
    private val request: ChangeContactDataRequest
) {
    suspend operator fun invoke() = model.contactDataApi.changeContactData(
        model.customerRepository.systemDataStore.getCustomerId(),
        request
    )
}
