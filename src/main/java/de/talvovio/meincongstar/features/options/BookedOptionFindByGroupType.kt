/*
 * Predicate for filtering booked options by group type; a null booked option or null option throws
 * NullPointerException.
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.shared.database.BookedOption
import rx.functions.Func1

class BookedOptionFindByGroupType(
    private val groupType: OptionGroupType
) : Func1<BookedOption, Boolean> {
    override fun call(
        option: BookedOption?
    ) = groupType == option!!.option!!.groupType
}
