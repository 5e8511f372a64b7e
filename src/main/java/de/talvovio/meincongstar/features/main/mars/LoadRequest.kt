/*
 * Wraps the single MSISDN value that a load request carries.
 */
package de.talvovio.meincongstar.features.main.mars

data class LoadRequest(
    val msisdn: MSISDN
)
