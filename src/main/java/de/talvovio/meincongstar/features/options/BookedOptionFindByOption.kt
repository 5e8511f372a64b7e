/*
 * Rx function that returns the first booked option whose option equals the given Option, using
 * equals. It emits a single null when the list is empty or has no match.
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.shared.database.BookedOption
import de.talvovio.meincongstar.shared.database.Option
import rx.Observable
import rx.functions.Func1

class BookedOptionFindByOption(
    private val option: Option
) : Func1<List<BookedOption>, Observable<out BookedOption?>> {

    override fun call(
        bookedOptions: List<BookedOption>
    ): Observable<out BookedOption?> {
        bookedOptions.forEach {
            if (option == it.option) {
                return Observable.just(it)
            }
        }
        return Observable.just(null)
    }
}
