/*
 * Carries one footnote; title defaults to null, but description must be passed explicitly.
 */
package de.talvovio.meincongstar.core.network.mars

import androidx.annotation.Keep

@Keep
data class FootnoteDto(
    val indexNumber: Int,
    val title: String? = null,
    val description: String?,
    val forOption: Boolean
)
