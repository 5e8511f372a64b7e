package de.talvovio.meincongstar.core.network.mars.confirmationcode

/**
 * How the backend delivers a confirmation code: by SMS to the contract's number, or as an mTAN.
 * The name is what the request's type field carries.
 */
enum class ConfirmationCodeRequestType {
    SMS,
    MTAN,
}
