package obfuscated

import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.models.winback.WinBackRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Groups the repositories passed to its constructor.
 */
@RetainedMarker
@Singleton
class RepositoryBundle @Inject constructor(
    val customerRepository: CustomerRepository,
    val balanceRepository: BalanceRepository,
    val contractSummariesRepository: ContractSummariesRepository,
    val selectedContractRepository: SelectedContractRepository,
    val winBackRepository: WinBackRepository,
)
