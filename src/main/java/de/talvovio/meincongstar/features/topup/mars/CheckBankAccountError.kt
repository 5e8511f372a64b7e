/*
 * Exception subclass with no message or cause; only its type carries meaning.
 */
package de.talvovio.meincongstar.features.topup.mars

class CheckBankAccountError : Exception()
