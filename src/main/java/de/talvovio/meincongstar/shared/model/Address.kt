/*
 * Read-only view of a postal address whose four parts are non-null strings.
 */
package de.talvovio.meincongstar.shared.model

interface Address {
    val city: String
    val houseNumber: String
    val street: String
    val zip: String
}
