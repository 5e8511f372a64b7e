/*
 * Predicate matching a booked option by its string id; a null option throws NullPointerException.
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.shared.database.BookedOption
import rx.functions.Func1

class BookedOptionQueryForId(
    private val queryId: String
) : Func1<BookedOption?, Boolean> {

    override fun call(option: BookedOption?): Boolean {
        return queryId == option!!.id
    }
}
