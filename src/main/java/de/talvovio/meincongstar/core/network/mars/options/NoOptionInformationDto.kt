/*
 * A mutable data holder: every field is a nullable var, so any can be absent.
 */
package de.talvovio.meincongstar.core.network.mars.options

import androidx.annotation.Keep
import de.talvovio.meincongstar.core.network.mars.FootnoteDto

@Keep
data class NoOptionInformationDto(
    var name: String?,
    var footnotes: List<FootnoteDto>?,
    var checkoutText: String?,
    var infoText: String?
)
