package obfuscated

import de.talvovio.meincongstar.core.network.mars.esim.ESimStatus

/**
 * The eSIM of a contract as the app shows it: its [status] and texts, and, when [eSimSupported],
 * what the device needs to download the profile ([smdpAddress], [activationCode]).
 * [contractIdentifier] is the contract it was loaded for.
 */
data class ESimInfo(
    val status: ESimStatus,
    val statusDescription: String?,
    val eSimSupported: Boolean,
    val activationCode: String?,
    val smdpAddress: String?,
    val cscUrl: String?,
    val title: String?,
    val subTitle: String?,
    val description: String?,
    val contractIdentifier: String = "",
)
