/*
 * Cash-code top-up request holding the subscriber number (msisdn) and the code.
 */
package de.talvovio.meincongstar.features.topup.mars

class TopUpCashCodeRequest(
    val msisdn: String,
    val cashcode: String
)
