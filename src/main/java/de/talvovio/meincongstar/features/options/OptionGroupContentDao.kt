/*
 * In-memory singleton store of option group contents with a blocking lookup by group type, which
 * OptionGroupContentFindObservableByGroupType wraps for deferred use.
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.OptionGroupContent
import de.talvovio.meincongstar.shared.database.RxListInMemoryDao
import de.talvovio.meincongstar.shared.util.ListUtility
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Dao for [OptionGroupContent], stored in memory
 */
@ApplicationScope
@Singleton
class OptionGroupContentDao @Inject constructor() : RxListInMemoryDao<OptionGroupContent, Int>() {

    /**
     * Blocks on listBlocking and returns the first content whose group type matches. The cast to a
     * non-null type throws if findFirst yields null, so a matching entry must exist.
     */
    fun findByGroupType(groupType: OptionGroupType): OptionGroupContent {
        return ListUtility.findFirst(listBlocking(), OptionGroupContentFindByGroupType(groupType)) as OptionGroupContent
    }
}
