package obfuscated

/**
 * The customer's lock on the contact data: while [locked], name, address and e-mail can't be
 * changed in the app (the customer is sent to the hotline instead).
 */
data class ContactDataLock(
    val locked: Boolean = false,
)
