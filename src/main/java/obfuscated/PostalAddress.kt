/*
 * Address whose parts are all optional strings defaulting to null.
 */
package obfuscated

data class PostalAddress(
    val street: String? = null,
    val houseNumber: String? = null,
    val city: String? = null,
    val zip: String? = null,
)
