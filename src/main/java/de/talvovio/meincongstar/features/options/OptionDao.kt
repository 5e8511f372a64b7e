/*
 * In-memory singleton store of options that adds a synchronous lookup by string id.
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.Option
import de.talvovio.meincongstar.shared.database.RxListInMemoryDao
import de.talvovio.meincongstar.shared.util.ListUtility
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Application singleton DAO for [Option]
 */
@ApplicationScope
@Singleton
class OptionDao @Inject constructor() : RxListInMemoryDao<Option, String>() {

    /**
     * Scans the current list synchronously via listBlocking with OptionQueryForId; the nullable
     * cast lets a null result through to the caller.
     */
    fun findById(id: String): Option? {
        return ListUtility.findFirst(listBlocking(), OptionQueryForId(id)) as Option?
    }
}
