package obfuscated

import android.content.res.Resources
import androidx.compose.ui.text.TextStyle
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.components.SkeletonHandler
import de.talvovio.meincongstar.features.consumption.balance.TelephonyBalanceViewModel
import de.talvovio.meincongstar.shared.network.MobileConnection
import java.time.Clock
import javax.inject.Inject

/**
 * The dashboard's telephony card, the counterpart of [ConsumptionSmsBalanceViewModel]: the card's
 * text styles, and whether the contract's minutes are a flat rate.
 */
class TelephonyConsumptionViewModel
@Inject
constructor(
    selectedContractRepository: SelectedContractRepository,
    resources: Resources,
    balanceRepository: BalanceRepository,
    clock: Clock,
    mobileConnection: MobileConnection,
    navController: NavController,
    skeletonHandler: SkeletonHandler,
) : TelephonyBalanceViewModel(
    selectedContractRepository = selectedContractRepository,
    resources = resources,
    balanceRepository = balanceRepository,
    clock = clock,
    mobileConnection = mobileConnection,
    navController = navController,
    skeletonHandler = skeletonHandler,
) {
    override val labelStyle: TextStyle = ColorTokens.typography.labelStyle

    override val valueStyle: TextStyle = ColorTokens.typography.bodyStyle

    override var hasFlatRate: Boolean = false

    // Set before the base writes the flat-rate value, so the card built from it carries the flag.
    override fun showTelephonyFlatrate(balanceAmount: Int?, showUpdateFailed: Boolean, showUpdateFailedMessage: Boolean) {
        hasFlatRate = true
        super.showTelephonyFlatrate(balanceAmount, showUpdateFailed, showUpdateFailedMessage)
    }

    override fun onFixedProduct() {
        hasFlatRate = false
    }
}
