/*
 * Holds the logged-in customer's identifiers, contact data, address, contact locks, birthday and
 * mail verification state as one immutable value, with a derived full name and a hand-written
 * string form.
 */
package obfuscated

import de.talvovio.meincongstar.core.domain.MailVerificationState
import java.time.LocalDate

/**
 * The logged-in customer as the repositories and screens name it.
 */
data class Customer(
    val id: String,
    val number: String,
    val tealiumUserId: String,
    val firstName: String?,
    val lastName: String?,
    val userName: String?,
    val emailAddress: String?,
    val landlinePhoneNumber: Msisdn?,
    val mobilePhoneNumber: Msisdn?,
    val postalAddress: PostalAddress,
    val locks: ContactDataLock,
    val birthday: LocalDate?,
    val mailVerificationState: MailVerificationState,
    val uuid: String?,
    val links: CustomerLinks?,
) {
    /**
     * Joins the names with one space only when both are non-empty, e.g. "A" and "B" give "A B".
     */
    val fullName: String? get() =
        if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
            // Either name null or empty gives null, never a lone name or a stray space.
            null
        } else {
            "$firstName $lastName"
        }

    /**
     * Overrides the generated form, so a newly added property must be added here too or it will
     * not show.
     */
    override fun toString(): String =
        "Customer(id=$id, number=$number, tealiumUserId=$tealiumUserId, firstName=$firstName, lastName=$lastName" +
            ", userName=$userName, emailAddress=$emailAddress, landlinePhoneNumber=$landlinePhoneNumber" +
            ", mobilePhoneNumber=$mobilePhoneNumber, postalAddress=$postalAddress, locks=$locks, birthday=$birthday" +
            ", mailVerificationState=$mailVerificationState, uuid=$uuid, links=$links)"
}
