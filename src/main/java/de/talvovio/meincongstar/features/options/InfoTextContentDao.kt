package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.shared.database.InfoTextContent
import de.talvovio.meincongstar.shared.database.RxListInMemoryDao
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Dao for [InfoTextContent], stored in memory
 */
@Singleton
class InfoTextContentDao @Inject constructor() : RxListInMemoryDao<InfoTextContent, Int>()
