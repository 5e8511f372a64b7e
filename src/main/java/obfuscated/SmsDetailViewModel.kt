package obfuscated

import android.content.res.Resources
import androidx.compose.ui.text.TextStyle
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.components.SkeletonHandler
import de.talvovio.meincongstar.features.consumption.balance.SmsBalanceViewModel
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCardEvent
import de.talvovio.meincongstar.shared.network.MobileConnection
import java.time.Clock
import javax.inject.Inject

/**
 * The sms detail screen: the same balance as the dashboard card, shown in the detail card's
 * text styles ([uiState]); created once ([onCreate]), reloaded on each resume.
 */
class SmsDetailViewModel
@Inject
constructor(
    selectedContractRepository: SelectedContractRepository,
    resources: Resources,
    balanceRepository: BalanceRepository,
    clock: Clock,
    mobileConnection: MobileConnection,
    navController: NavController,
    skeletonHandler: SkeletonHandler,
) : SmsBalanceViewModel(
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

    // Deliberately a no-op, as on the dashboard card.
    override fun onFixedProduct() {}
}
