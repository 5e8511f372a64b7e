package obfuscated

/**
 * The customer's contact data as the profile card shows it: the name, the address in two lines, the
 * phone numbers and the e-mail address; a missing part is null and its row is left out.
 */
data class ContactDataState(
    val name: String?,
    val address: String?,
    val email: String?,
    val landLine: String?,
    val mobileNumber: String?,
)
