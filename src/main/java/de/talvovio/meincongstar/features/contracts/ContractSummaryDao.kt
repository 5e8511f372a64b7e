/*
 * Application-scoped, in-memory store for the list of contract summaries, injected into
 * ContractModel as its DAO. Its override of the contract-data wipe hook does nothing.
 */
package de.talvovio.meincongstar.features.contracts

import de.talvovio.meincongstar.features.contracts.mars.ContractSummary
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.model.TalvovioInMemoryDao
import javax.inject.Inject
import javax.inject.Singleton

@ApplicationScope
@Singleton
class ContractSummaryDao @Inject constructor(
) : TalvovioInMemoryDao<List<ContractSummary>>() {

    // Intentionally left empty.
    override fun wipeContractData() {
    }
}
