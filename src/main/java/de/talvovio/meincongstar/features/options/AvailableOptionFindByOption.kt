/*
 * Rx function that searches a list of available options for the first one whose option equals the
 * given Option. It emits that item, or null if none matches.
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.shared.database.AvailableOption
import de.talvovio.meincongstar.shared.database.Option
import rx.Observable
import rx.functions.Func1

class AvailableOptionFindByOption(
    private val option: Option
) : Func1<List<AvailableOption>, Observable<out AvailableOption?>> {
    override fun call(
        availableOptions: List<AvailableOption>
    ): Observable<out AvailableOption?> {
        availableOptions.forEach {
            if (option == it.option) {
                return Observable.just(it)
            }
        }
        // Also reached for an empty list, so subscribers must handle a null item.
        return Observable.just(null)
    }
}
