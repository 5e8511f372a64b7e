package de.talvovio.meincongstar.features.contracts

import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.Contract
import de.talvovio.meincongstar.shared.database.RxSingleInMemoryDao
import javax.inject.Inject
import javax.inject.Singleton

/**
 * In-memory "database" session layer which caches contract data as long as the app stays open
 */
@ApplicationScope
@Singleton
class ContractDao @Inject constructor() : RxSingleInMemoryDao<Contract, String>()
