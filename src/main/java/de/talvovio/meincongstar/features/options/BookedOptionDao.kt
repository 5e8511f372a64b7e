package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.BookedOption
import de.talvovio.meincongstar.shared.database.RxListInMemoryDao
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable
import rx.schedulers.Schedulers

@ApplicationScope
@Singleton
class BookedOptionDao @Inject constructor() : RxListInMemoryDao<BookedOption, String>() {

    /**
     * Emits the booked options whose option has the given [id]
     *
     * @param id the id of the booked option's option
     */
    fun findByOptionId(id: Int): Observable<BookedOption?> {
        // Emits each matching booked option as a separate item, not a list. Entries with a null or
        // non-matching option are dropped. Results arrive on the io scheduler.
        return list()
            .flatMapIterable(BookedOptionsAsIterable)
            .filter(BookedOptionHasOptionId(id))
            .observeOn(Schedulers.io())
    }
}
