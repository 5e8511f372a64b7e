/*
 * Predicate used by BookedOptionDao.findByOptionId that rejects nulls and compares the integer id
 * as a string, e.g. 42 matches "42".
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.shared.database.BookedOption
import rx.functions.Func1

class BookedOptionHasOptionId(
    private val optionId: Int
) : Func1<BookedOption?, Boolean> {
    override fun call(
        option: BookedOption?
    ) = option != null
            && option.option != null
            && optionId.toString() == option.option!!.id
}
