package de.talvovio.meincongstar.core.util.deeplink

/**
 * To be thrown when a universal link is not recognized
 */
data class UnknownUniversalLinkException(
    override val message: String
) : Exception(
    message
)
