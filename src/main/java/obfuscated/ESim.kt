/*
 * Immutable eSIM record; only status and eSimSupported lack defaults, and every activation and
 * display field may be null.
 */
package obfuscated

import de.talvovio.meincongstar.core.network.mars.esim.ESimStatus

data class ESim(
    val status: ESimStatus,
    val statusDescription: String? = null,
    val eSimSupported: Boolean,

    val activationCode: String? = null,
    val smdpAddress: String? = null,
    val cscUrl: String? = null,

    val title: String? = null,
    val subTitle: String? = null,
    val description: String? = null
)
