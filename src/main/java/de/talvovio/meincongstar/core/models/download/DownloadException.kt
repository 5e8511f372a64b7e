/*
 * Download failure carrying the localized message meant for the user.
 */
package de.talvovio.meincongstar.core.models.download

data class DownloadException(
    private val msg: String
) : Exception(msg)
