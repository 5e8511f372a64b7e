/*
 * Initial top-up carrying IBAN and BIC, always with the inherited default amount FIFTEEN.
 */
package de.talvovio.meincongstar.features.topup.mars

class InitialTopUpIbanBicRequest(
    val iban: String,
    val bic: String
) : InitialTopUpRequest()
