package de.talvovio.meincongstar.features.activatesim.mars

/**
 * Answer of the credentials validation. A success carries no data the app reads: the status alone
 * says the new user name and password are accepted; a refusal arrives as an error body.
 */
class ValidateCredentialsResponse
