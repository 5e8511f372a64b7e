package de.talvovio.meincongstar.shared.database

import rx.Completable
import rx.Observable

/**
 * A DAO that holds a list of items of type T (identified by I), read blocking or observed.
 */
interface RxListDao<T, I> : TalvovioDao {

    fun addEntry(entry: T?)

    fun clear()

    fun create(data: T?)

    fun createList(data: Collection<T>)

    fun createListObservable(data: Collection<T>): Completable

    fun items(): Observable<T>

    fun list(): Observable<MutableList<T?>?>

    fun listBlocking(): List<T?>

    fun reset(instance: T?)

    override fun updateObservers()
}
