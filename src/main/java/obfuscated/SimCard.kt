/*
 * Parcelable SimItem that holds a SIM card's identity, codes and permitted actions so it can be
 * passed between Android components. Its optional nested state pairs a status with a name and is
 * parcelable too.
 */
package obfuscated

import android.os.Parcelable
import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.network.mars.simcard.SimRole
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimCard(
    val label: String,
    val name: String,
    val simType: SimType,
    val role: SimRole,
    val state: SimCardState?,
    val phoneNumber: String,
    val iccid: String,
    val pin: String,
    val puk: String,
    val terminateSimCardAllowed: Boolean,
    val thirdPartyLockAllowed: Boolean,
) : SimItem(), Parcelable {

    @Parcelize
    data class SimCardState(
        val status: Status,
        val name: String,
    ) : Parcelable
}
