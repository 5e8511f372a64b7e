package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.shared.database.Footnote
import de.talvovio.meincongstar.shared.database.RxListInMemoryDao
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Dao for [Footnote], stored in memory
 */
@Singleton
class FootnoteDao @Inject constructor() : RxListInMemoryDao<Footnote, Int>()
