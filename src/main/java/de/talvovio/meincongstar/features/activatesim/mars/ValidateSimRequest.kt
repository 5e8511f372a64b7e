/*
 * Holds an msisdn and puk pair as one immutable value.
 */
package de.talvovio.meincongstar.features.activatesim.mars

data class ValidateSimRequest(
        val msisdn: String,
        val puk: String
)
