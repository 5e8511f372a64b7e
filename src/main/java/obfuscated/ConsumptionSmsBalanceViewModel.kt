/*
 * View model for the consumption screen's SMS balance. It reuses SmsBalanceViewModel and changes
 * only the label and value text styles and the flat-rate message. After the base handling,
 * errorMessage holds either a text without a used value or the sent count, and this class may also
 * end loading. A fixed product causes nothing extra.
 */
package obfuscated

import android.content.res.Resources
import androidx.compose.ui.text.TextStyle
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.components.SkeletonHandler
import de.talvovio.meincongstar.features.consumption.balance.SmsBalanceViewModel
import de.talvovio.meincongstar.shared.network.MobileConnection
import java.time.Clock
import javax.inject.Inject

class ConsumptionSmsBalanceViewModel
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
    override val labelStyle: TextStyle = ColorTokens.typography.labelStyle

    override val valueStyle: TextStyle = ColorTokens.typography.bodyStyle

    override fun showSmsFlatrate(smsFlatratePuk: Int?, smsMinimumGuarantee: Boolean, smsPrepaid: Boolean) {
        // Called first, so errorMessage and isLoading written below override any values the base
        // call set.
        super.showSmsFlatrate(smsFlatratePuk, smsMinimumGuarantee, smsPrepaid)
        // A null count means no used value can be shown. Loading is switched off only while hint
        // is null; if a hint is set, isLoading keeps the value it already had.
        if (smsFlatratePuk == null) {
            errorMessage.value = resources.getString(R.string.consumption_sms_flat_rate_without_used_value)
            if (hint.value == null) {
                isLoading.value = false
            }
        } else {
            // For example, a count of 42 formats consumption_sms_sent_value with 42. isLoading is
            // not touched on this path.
            errorMessage.value = resources.getString(R.string.consumption_sms_sent_value, smsFlatratePuk)
        }
    }

    // Empty on purpose in this subclass: reporting a fixed product changes no state here.
    override fun onFixedProduct() {}
}
