/*
 * Title may be left out, but description, though nullable, must be passed explicitly.
 */
package de.talvovio.meincongstar.core.network.mars.options

import androidx.annotation.Keep

@Keep
data class OptionFootnoteDto(
    val title: String? = null,
    val description: String?
)
