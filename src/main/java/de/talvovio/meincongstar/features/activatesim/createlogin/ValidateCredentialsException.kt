/*
 * Carries a credential-check error, its shown text and a tracked reason.
 */
package de.talvovio.meincongstar.features.activatesim.createlogin

class ValidateCredentialsException(
    val error: ValidateCredentialsError,
    val errorText: String,
    val errorReason: String
) : Exception()
