/*
 * Holds a username and password pair as one immutable value.
 */
package de.talvovio.meincongstar.features.activatesim.mars

data class ValidateCredentialsRequest(
        val username: String,
        val password: String
)
