/*
 * Serializable record of a deep link URI string and the milliseconds when it was saved.
 */
package de.talvovio.meincongstar.core.ui.dialogs.update

import androidx.annotation.Keep

@Keep
internal data class DeepLinkWithTimestamp(
    val uri: String,
    val timestamp: Long
) : java.io.Serializable
