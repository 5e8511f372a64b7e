/*
 * Derives the display state for the prepaid balance view from the selected contract and the
 * repository's balance flow. showContent is true only for prepaid products. prepaidBalanceState
 * passes the balance through only in that case, so every other product yields null. The remaining
 * flags follow from these two.
 */
package de.talvovio.meincongstar.features.prepaidbalance

import androidx.lifecycle.ViewModel
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.BalanceOverview

class PrepaidBalanceViewModel @Inject constructor(
        selectedContractRepository: SelectedContractRepository,
        val balanceRepository: BalanceRepository
) : ViewModel() {
    val selectedContract = selectedContractRepository.selectedContractFlow

    val showContent: DerivedStateFlow<Boolean> =
            selectedContract.mapState { it?.product?.productType == ProductType.PRE_PAID }

    /**
     * Example: a postpaid contract with a cached balance gives showContent false, so this flow
     * emits null.
     */
    val prepaidBalanceState: DerivedStateFlow<BalanceOverview?> = showContent.combineStates(balanceRepository.getBalanceFlow()) { showContent, balance ->
        if (showContent) balance else null
    }

    /**
     * True only for a prepaid contract without a balance, including before the first load
     * finishes. A postpaid contract gives false even though the balance is null.
     */
    val showErrorState: DerivedStateFlow<Boolean> = showContent.combineStates(prepaidBalanceState) { showContent, balance ->
        showContent && balance == null
    }

    /**
     * A plain flag that the view hands to actionWithProgress when loading.
     */
    val isUpdating = MutableStateFlow(false)

    val showPrepaidBalance = prepaidBalanceState.mapState { it != null }

    /**
     * Uses the same test as showPrepaidBalance, so the two flags always match.
     */
    val showLastCheckedDate = prepaidBalanceState.mapState { it != null }
}
