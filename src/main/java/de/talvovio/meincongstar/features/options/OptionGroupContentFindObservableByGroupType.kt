/*
 * Callable that defers the blocking dao lookup by group type, so it runs only when, and on
 * whichever thread, call is invoked.
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.shared.database.OptionGroupContent
import java.util.concurrent.Callable

class OptionGroupContentFindObservableByGroupType(
    private val dao: OptionGroupContentDao,
    private val groupType: OptionGroupType
) : Callable<OptionGroupContent> {
    override fun call() = dao.findByGroupType(groupType)
}
