/*
 * Turns the backend's customer record into the app's Customer in one pass. toCustomer copies the
 * plain fields, stores trackingId as tealiumUserId, rebuilds the postal address and reads
 * emailStatus through MailVerificationState.fromValue. It hands each phone number to toMsisdn and
 * each link to toContractLink, and a links section that is absent leaves links null.
 */
package obfuscated

import de.talvovio.meincongstar.core.domain.MailVerificationState
import de.talvovio.meincongstar.core.network.mars.PhoneDto
import de.talvovio.meincongstar.core.network.mars.customer.CustomerDto
import de.talvovio.meincongstar.core.network.mars.customer.LinkDto

/** Maps the backend's customer to the app's [Customer]; a missing lock section reads as unlocked. */
fun CustomerDto.toCustomer(): Customer = Customer(
    id = id,
    number = number,
    tealiumUserId = trackingId,
    firstName = firstName,
    lastName = lastName,
    userName = userName,
    emailAddress = emailAddress,
    landlinePhoneNumber = landlinePhoneNumber.toMsisdn(),
    mobilePhoneNumber = mobilePhoneNumber.toMsisdn(),
    postalAddress = PostalAddress(
        street = postalAddress.street,
        houseNumber = postalAddress.houseNumber,
        city = postalAddress.city,
        zip = postalAddress.zip,
    ),
    locks = ContactDataLock(locked = locks?.customerData ?: false),
    birthday = birthday,
    mailVerificationState = MailVerificationState.fromValue(emailStatus),
    uuid = uuid,
    links = links?.let { CustomerLinks(contact = it.contact.toContractLink(), installmentPlans = it.installmentPlans.toContractLink()) },
)

/** A number with neither part stays null; a missing part reads as empty. */
private fun PhoneDto?.toMsisdn(): Msisdn? =
    if (this == null || (areaCode == null && cli == null)) null else Msisdn(areaCode.orEmpty(), cli.orEmpty())

/**
 * A missing link stays null; otherwise url and requiresWebtoken are copied as they are. So contact
 * and installmentPlans can each be null on their own.
 */
private fun LinkDto?.toContractLink(): ContractLink? = this?.let { ContractLink(url = it.url, requiresWebtoken = it.requiresWebtoken) }
