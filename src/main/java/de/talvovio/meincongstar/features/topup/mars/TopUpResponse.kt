/*
 * Data class for a top-up response holding one message text.
 */
package de.talvovio.meincongstar.features.topup.mars

data class TopUpResponse(
    val message: String
)
