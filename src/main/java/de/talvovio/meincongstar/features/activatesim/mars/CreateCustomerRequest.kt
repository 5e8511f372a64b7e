/*
 * Builds the request body for creating a customer from the data collected during SIM activation.
 * The only way shown to fill it from that data is the companion factory, which renames, converts
 * and flattens the fields into plain strings, booleans and integer ids.
 */
package de.talvovio.meincongstar.features.activatesim.mars

import de.talvovio.meincongstar.features.activatesim.CreateCustomerData
import de.talvovio.meincongstar.shared.util.DateTimeUtils

data class CreateCustomerRequest(
    val login: String,
    val password: String,
    val emailAddress: String,
    val street: String,
    val houseNumber: String,
    val zip: String,
    val city: String,
    val addressValidated: Boolean,
    val salutation: Int,
    val firstName: String,
    val lastName: String,
    val birthday: String,
    val msisdn: String,
    val productId: String,
    val puk: String,
    val countryId: Int,
    val identificationTypeId: Int
) {
    companion object {
        /**
         * Maps each CreateCustomerData field one to one; note that the field names differ, for
         * example login comes from username and houseNumber from houseNum.
         */
        fun fromCreateCustomerData(data: CreateCustomerData): CreateCustomerRequest {
            // The salutation is sent as its numeric id, birthday goes through
            // DateTimeUtils.formatIsoDate, msisdn is reduced to its unformatted string, and
            // countryId is taken from identificationTypeCountry, the identification type's
            // country.
            return CreateCustomerRequest(
                login = data.username,
                password = data.password,
                emailAddress = data.email,
                street = data.street,
                houseNumber = data.houseNum,
                zip = data.zip,
                city = data.city,
                addressValidated = data.addressValidated,
                salutation = data.salutation.id,
                firstName = data.firstName,
                lastName = data.lastName,
                birthday = DateTimeUtils.formatIsoDate(data.birthday),
                msisdn = data.msisdn.toUnformattedPhoneNumberString(),
                productId = data.productId,
                puk = data.puk,
                countryId = data.identificationTypeCountry,
                identificationTypeId = data.legitimationType
            )
        }
    }
}
