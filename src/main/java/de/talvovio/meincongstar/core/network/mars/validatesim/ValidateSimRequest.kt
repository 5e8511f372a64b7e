package de.talvovio.meincongstar.core.network.mars.validatesim

import androidx.annotation.Keep

/**
 * Encapsulates the json structure that is to be send if a new sim should be validated.
 */
@Keep
data class ValidateSimRequest(
    val msisdn: String,
    val puk: String
)
