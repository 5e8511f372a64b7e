/*
 * Holds one customer record for the mars network layer. The id, number, trackingId and
 * postalAddress must always be given, and every other field defaults to null when omitted.
 */
package de.talvovio.meincongstar.core.network.mars.customer

import androidx.annotation.Keep

import de.talvovio.meincongstar.core.network.mars.PhoneDto

import java.time.LocalDate

@Keep
data class CustomerDto @JvmOverloads constructor(
    val id: String,
    val number: String,
    val trackingId: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val userName: String? = null,
    val emailAddress: String? = null,
    val landlinePhoneNumber: PhoneDto? = null,
    val mobilePhoneNumber: PhoneDto? = null,
    val postalAddress: PostalAddressDto,
    val locks: LocksDto? = null,
    val birthday: LocalDate? = null,
    val dataAnalysisId: String? = null,
    val emailStatus: String? = null,
    val uuid: String? = null,
    val links: LinksDto? = null,
)
