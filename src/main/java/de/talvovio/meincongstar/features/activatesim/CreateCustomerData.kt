/*
 * Holds the customer details gathered for SIM activation as one parcelable value that can pass
 * between Android components. Address code reads it through street, zip, city and houseNumber.
 */
package de.talvovio.meincongstar.features.activatesim

import android.os.Parcelable
import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.features.main.mars.Salutation
import de.talvovio.meincongstar.shared.model.Address
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.LocalDate

/**
 * Parcelize generates the Parcel writing and reading from these constructor parameters, so each
 * field added here must itself be parcelable.
 */
@Parcelize
data class CreateCustomerData(
    val salutation: Salutation,
    val firstName: String,
    val lastName: String,
    val birthday: LocalDate,
    override val street: String,
    val houseNum: String,
    override val zip: String,
    val addressValidated: Boolean = false,
    override val city: String,
    val email: String,
    val msisdn: MSISDN,
    val puk: String,
    val username: String = "",
    val password: String = "",
    val identificationTypeCountry: Int = 1,
    val legitimationType: Int = 100,
    val productId: String
) : Address, Parcelable {
    /**
     * Address expects houseNumber, which is served from houseNum, so both names always give the
     * same value.
     */
    override val houseNumber: String
        get() = houseNum
}
