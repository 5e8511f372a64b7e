/*
 * Holds the street, house number, zip and city sent for an address check.
 */
package de.talvovio.meincongstar.features.addresscheck.mars

import de.talvovio.meincongstar.shared.model.Address

data class AddressCheckRequest(
    override val street: String,
    override val houseNumber: String,
    override val zip: String,
    override val city: String
) : Address {

    /**
     * Copies the four fields out of any Address implementation.
     */
    constructor(address: Address) : this(
        street = address.street,
        houseNumber = address.houseNumber,
        zip = address.zip,
        city = address.city
    )

}
