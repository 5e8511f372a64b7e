/*
 * Identity function that lets flatMapIterable split an emitted list of booked options into single
 * items.
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.shared.database.BookedOption
import rx.functions.Func1

object BookedOptionsAsIterable : Func1<List<BookedOption?>?, Iterable<BookedOption?>?> {
    override fun call(
        option: List<BookedOption?>?
    ) = option
}
