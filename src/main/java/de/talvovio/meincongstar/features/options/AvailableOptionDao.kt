package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.AvailableOption
import de.talvovio.meincongstar.shared.database.RxListInMemoryDao
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Dao for [AvailableOption], stored in memory
 */
@ApplicationScope
@Singleton
class AvailableOptionDao @Inject constructor() : RxListInMemoryDao<AvailableOption, Int>()
