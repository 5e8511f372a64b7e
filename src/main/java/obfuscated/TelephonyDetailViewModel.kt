package obfuscated

import android.content.res.Resources
import androidx.compose.ui.text.TextStyle
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.components.SkeletonHandler
import de.talvovio.meincongstar.features.consumption.balance.TelephonyBalanceViewModel
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCardEvent
import de.talvovio.meincongstar.shared.network.MobileConnection
import java.time.Clock
import javax.inject.Inject

/**
 * The telephony detail screen: the same balance as the dashboard card, shown in the detail card's
 * text styles ([uiState]); created once ([onCreate]), reloaded on each resume.
 */
class TelephonyDetailViewModel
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
    override val labelStyle: TextStyle = ThemeTokens.typography.headlineSmallStyle

    override val valueStyle: TextStyle = ThemeTokens.typography.displayStyle

    val uiState = cardData

    fun onCreate() = init()

    fun handleViewEvent(event: SmsTelephonyCardEvent) = handleEvent(event)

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
