/*
 * Passes "topup_low" to AirshipInAppMessageDialog and builds a flow that tells whether the prepaid
 * balance counts as low. getCondition resolves three dependencies from the injector: the
 * selected-contract repository, the balance repository and a Clock. Each comes from a bound
 * provider when one exists and otherwise through injector.resolve with the same type key. It then
 * combines the contract flow with the balance flow, so isPrepaidBalanceLow reruns with the clock
 * whenever either flow emits, once both have emitted at least once.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.injection.Keys
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import java.time.Clock
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import obfuscated.DependencyInjector

class PrepaidBalanceLowDialog : AirshipInAppMessageDialog("topup_low") {
    companion object {
        @OptIn(ExperimentalStdlibApi::class)
        fun getCondition(injector: DependencyInjector): Flow<Boolean> {
            // The key is built from the reified Java type, so the cast below throws
            // ClassCastException if the object found under it has another type.
            val selectedContractRepositoryType = typeOf<SelectedContractRepository>().javaType
            val selectedContractRepositoryKey = Keys.keyFor(selectedContractRepositoryType)
            val selectedContractRepository = (
                injector.providers[selectedContractRepositoryKey]?.get()
                    ?: injector.resolve(selectedContractRepositoryType, selectedContractRepositoryKey)
                ) as SelectedContractRepository
            val balanceRepositoryType = typeOf<BalanceRepository>().javaType
            val balanceRepositoryKey = Keys.keyFor(balanceRepositoryType)
            val balanceRepository = (
                injector.providers[balanceRepositoryKey]?.get()
                    ?: injector.resolve(balanceRepositoryType, balanceRepositoryKey)
                ) as BalanceRepository
            // This single Clock instance is captured and reused for every evaluation of the
            // combined flow.
            val clockType = typeOf<Clock>().javaType
            val clockKey = Keys.keyFor(clockType)
            val clock = (
                injector.providers[clockKey]?.get()
                    ?: injector.resolve(clockType, clockKey)
                ) as Clock
            return combine(
                selectedContractRepository.selectedContractFlow,
                balanceRepository.getBalanceFlow(),
            ) { selectedContract, balance ->
                isPrepaidBalanceLow(clock, selectedContract, balance)
            }
        }
    }
}
