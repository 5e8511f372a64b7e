/*
 * Holds current address, phone numbers and email as one parcelable value that also acts as an
 * Address; the secondary constructor builds it from any existing Address plus the other fields.
 */
package de.talvovio.meincongstar.features.changecontactdata.mars

import android.os.Parcelable

import de.talvovio.meincongstar.shared.model.Address

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ContactData(
    override val street: String,
    override val houseNumber: String,
    override val zip: String,
    override val city: String,
    val addressValidated: Boolean = false,
    val landLineAreaCode: String,
    val landLineLineNumber: String,
    val mobileAreaCode: String,
    val mobileLineNumber: String,
    val emailAddress: String,
) : Parcelable, Address {

    /**
     * Copies street, house number, zip and city from the given Address; addressValidated has no
     * default here, so callers must pass it.
     */
    constructor(
        address: Address,
        addressValidated: Boolean,
        landLineAreaCode: String,
        landLineLineNumber: String,
        mobileAreaCode: String,
        mobileLineNumber: String,
        emailAddress: String
    ) : this(
        address.street,
        address.houseNumber,
        address.zip,
        address.city,
        addressValidated,
        landLineAreaCode,
        landLineLineNumber,
        mobileAreaCode,
        mobileLineNumber,
        emailAddress
    )
}
