/*
 * Pairs an address with a flag telling whether it was validated, and is Parcelable so it can be
 * passed between Android components.
 */
package de.talvovio.meincongstar.features.addresscheck.mars

import android.os.Parcelable

import de.talvovio.meincongstar.shared.model.Address

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ValidatedAddress(
    override val street: String,
    override val houseNumber: String,
    override val zip: String,
    override val city: String,
    val validated: Boolean
) : Address, Parcelable {

    /**
     * Wraps any Address, which counts as unvalidated unless told otherwise.
     */
    constructor(address: Address, validated: Boolean = false) : this(
        street = address.street,
        houseNumber = address.houseNumber,
        zip = address.zip,
        city = address.city,
        validated = validated
    )

}
