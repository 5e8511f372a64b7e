/*
 * Keeps an address as a Parcelable data class so it can be passed in Intents or saved state.
 */
package de.talvovio.meincongstar.features.addresscheck

import android.os.Parcelable
import de.talvovio.meincongstar.shared.model.Address
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddressToCheck(
    override val street: String,
    override val houseNumber: String,
    override val zip: String,
    override val city: String
) : Parcelable, Address {

    /**
     * Copies the four fields of any Address into this form.
     */
    constructor(address: Address) : this(address.street, address.houseNumber, address.zip, address.city)
}
